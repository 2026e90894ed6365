/*
 * Keeps the current user's .jsm file name, the user name and the reference dirs Example walks
 * through.
 */
package configInfo;

/**
 * The j_scheduler_data_config section: the current user's .jsm file, name and reference dirs.
 */
public class JSchedulerDataConfig {
	private String fileName = "";
	private String userName = "";
	/**
	 * Starts as an empty ReferenceDirs, so Example's loop over getReferenceDirList runs zero times
	 * when the section lists none.
	 */
	private ReferenceDirs referenceDirs = new ReferenceDirs();

	public String getFileName() {
		return fileName;
	}
	public void setFile_name(String file_name) {
		this.fileName = file_name;
	}
	public String getUserName() {
		return userName;
	}
	public void setUser_name(String user_name) {
		this.userName = user_name;
	}
	public ReferenceDirs getReferenceDirs() {
		return referenceDirs;
	}
	public void set_reference_dirs(ReferenceDirs reference_dirs) {
		this.referenceDirs = reference_dirs;
	}
}
