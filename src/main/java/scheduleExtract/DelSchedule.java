package scheduleExtract;

import java.util.ArrayList;

import scheduleData.ScheduleData;

/**
 * The entries the user deleted, to delete in the services too.
 */
public class DelSchedule {
	private ArrayList<ScheduleData> scheduleDataList = new ArrayList<ScheduleData>();

	public ArrayList<ScheduleData> getScheduleDataList() {
		return scheduleDataList;
	}
	public void addScheduleData(ScheduleData sd){
		scheduleDataList.add(sd);
	}
}
