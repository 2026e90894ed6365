package scheduleExtract;

import java.util.ArrayList;

import scheduleData.ScheduleData;

/**
 * The entries to add to a service: those it does not hold yet.
 */
public class AddSchedule {
	public ArrayList<ScheduleData> dataList = new ArrayList<ScheduleData>();

	/**
	 * Puts every entry of list that compares equal to none of existingList into dataList.
	 * @return 0, or -1 when either list is null
	 */
	public int makeAddDataList(ArrayList<ScheduleData> list, ArrayList<ScheduleData> existingList){
		if(list == null || existingList == null) return -1;
		for(ScheduleData sd : list){
			boolean found = false;
			for(ScheduleData existing : existingList){
				if(sd.compare(existing)){
					found = true;
					break;
				}
			}
			if(!found) dataList.add(sd);
		}
		return 0;
	}
}
