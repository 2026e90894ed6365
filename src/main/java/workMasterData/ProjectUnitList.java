package workMasterData;

import java.util.HashMap;

/**
 * The project units, by name.
 */
public class ProjectUnitList {
	private HashMap<String,ProjectUnit> projectUnitMap = new HashMap<String,ProjectUnit>();

	public void addProjectUnit(ProjectUnit projectUnit){
		projectUnitMap.put(projectUnit.getName(), projectUnit);
	}
	/**
	 * null when no unit has that name.
	 */
	public ProjectUnit getProjectUnit(String unitName){
		return projectUnitMap.get(unitName);
	}
}
