package workMasterData;

import java.util.ArrayList;

/**
 * The phase list files of a project unit.
 */
public class PhaseListFiles {
	private ArrayList<String> phaseFileNames = new ArrayList<String>();

	public void addPhaseListFile(String fileName){
		phaseFileNames.add(fileName);
	}
	/**
	 * A new list of the file names, in the order they were added.
	 */
	public ArrayList<String> makePhaseFileNameList(){
		return new ArrayList<String>(phaseFileNames);
	}
}
