/*
 * Collects ProjectUnitConfig entries in a list that the constructor creates empty.
 * set_project_unit_config appends one entry at a time, and the list setter replaces the whole
 * list.
 */
package configInfo;

import java.util.ArrayList;

public class ProjectUnitConfigs {

	private ArrayList<ProjectUnitConfig> projectUnitConfigList;
	
	public ProjectUnitConfigs(){
		projectUnitConfigList = new ArrayList<ProjectUnitConfig>();
	}

	/*
	 * アクセサ
	 */
	public ArrayList<ProjectUnitConfig> getProjectUnitConfigList() {
		// Returns the held list itself, so a caller's changes to it show up here.
		return projectUnitConfigList;
	}
	public void setProjectUnitConfigList(
			ArrayList<ProjectUnitConfig> projectUnitConfigList) {
		this.projectUnitConfigList = projectUnitConfigList;
	}
	public void set_project_unit_config(ProjectUnitConfig puc) {
		// Keeps insertion order and does not check for duplicates.
		projectUnitConfigList.add(puc);
	}
}
