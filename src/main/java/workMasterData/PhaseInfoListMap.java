package workMasterData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The phase lists, by file name. Each phase is kept as its path from the top phase down to it.
 */
public class PhaseInfoListMap {
	private HashMap<String,ArrayList<ArrayList<String>>> phaseListMap = new HashMap<String,ArrayList<ArrayList<String>>>();

	/**
	 * Adds a phase to a file's list, e.g. ("a.xml", "設計", "基本設計", "画面設計").
	 */
	public void addPhase(String phaseFileName, String... phasePath){
		phaseListMap.computeIfAbsent(phaseFileName, k -> new ArrayList<ArrayList<String>>())
				.add(new ArrayList<String>(Arrays.asList(phasePath)));
	}
	/**
	 * The name of the phase at level (1 the top) above or at phaseName, from the first of the
	 * files that holds it; "" when none holds it or it sits above that level.
	 */
	public String getUpperPhaseName(ArrayList<String> phaseFileNameList, String phaseName, int level){
		for(String fileName : phaseFileNameList){
			ArrayList<ArrayList<String>> phaseList = phaseListMap.get(fileName);
			if(phaseList == null) continue;
			for(ArrayList<String> path : phaseList){
				if(path.get(path.size() - 1).equals(phaseName)){
					return level <= path.size() ? path.get(level - 1) : "";
				}
			}
		}
		return "";
	}
}
