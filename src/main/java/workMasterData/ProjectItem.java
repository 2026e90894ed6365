package workMasterData;

/**
 * A project: its code and name.
 */
public class ProjectItem {
	private String code;
	private String name;

	public ProjectItem(String code, String name){
		this.code = code;
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
}
