/*
 * Indexes schedule entries by start day, then by start time within that day.
 */
package cylaTix;

import java.util.HashMap;

import scheduleData.ScheduleData;

public class MonthScheduleData {
	private HashMap<String,HashMap<String,ScheduleData>> scheduleData = new HashMap<String,HashMap<String,ScheduleData>>();

	public HashMap<String,HashMap<String,ScheduleData>> getScheduleData() {
		return scheduleData;
	}
	
	/**
	 * Keys are the start dd and then the HH and MM text joined, e.g. day "14" and "0930"; a second
	 * entry with the same start replaces the first.
	 */
	public void addSchedule(ScheduleData sd){
		HashMap<String,ScheduleData> tmpMap = scheduleData.get(sd.getS_date().getDd());
		if(tmpMap == null) tmpMap = new HashMap<String, ScheduleData>();
		tmpMap.put(new StringBuilder().append(sd.getS_date().getHH()).append(sd.getS_date().getMM()).toString(),sd);
		scheduleData.put(sd.getS_date().getDd(),tmpMap);
	}
	
	
	/**
	 * Returns null for a day with no entries.
	 */
	public HashMap<String,ScheduleData> getDayScheduleData(String dd) {
		return scheduleData.get(dd);
	}
	
}
