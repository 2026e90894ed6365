package workMasterData;

import java.util.HashMap;

/**
 * The projects of a project unit, by code.
 */
public class ProjectItems {
	private HashMap<String,ProjectItem> projectItemMap = new HashMap<String,ProjectItem>();

	public void addProjectItem(ProjectItem projectItem){
		projectItemMap.put(projectItem.getCode(), projectItem);
	}
	/**
	 * An unknown code gives "".
	 */
	public String getProjectName(String code){
		ProjectItem projectItem = projectItemMap.get(code);
		return projectItem == null ? "" : projectItem.getName();
	}
}
