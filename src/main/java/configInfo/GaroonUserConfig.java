/*
 * Maps a user to a parent user and a file. The fields start as "", so the getters return null only
 * if a setter was given null. The setters use underscored names while the getters are camel case.
 */
package configInfo;

/**
 * One garoon_user_config: a user, the user above it and its file.
 */
public class GaroonUserConfig {
	private String userName = "";
	private String parentUserName = "";
	private String fileName = "";

	public String getUserName() {
		return userName;
	}
	public void setUser_name(String user_name) {
		this.userName = user_name;
	}
	public String getParentUserName() {
		return parentUserName;
	}
	public void setParent_user_name(String parent_user_name) {
		this.parentUserName = parent_user_name;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFile_name(String file_name) {
		this.fileName = file_name;
	}
}
