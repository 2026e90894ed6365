package workMasterData;

/**
 * A project unit: its projects and its phase list files.
 */
public class ProjectUnit {
	private String name;
	private ProjectItems projectItems = new ProjectItems();
	private PhaseListFiles phaseListFiles = new PhaseListFiles();

	public ProjectUnit(String name){
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public ProjectItems getProjectItems() {
		return projectItems;
	}
	public PhaseListFiles getPhaseListFiles() {
		return phaseListFiles;
	}
}
