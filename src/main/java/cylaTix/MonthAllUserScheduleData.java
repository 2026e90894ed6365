/*
 * Holds one MonthScheduleData per user, keyed by UserInfo; the getter hands out the live map and
 * the setter replaces it whole.
 */
package cylaTix;

import commonData.UserInfo;

import java.util.HashMap;

public class MonthAllUserScheduleData {
	private HashMap<UserInfo,MonthScheduleData> scheduleData  = new HashMap<UserInfo, MonthScheduleData>();

	public HashMap<UserInfo, MonthScheduleData> getScheduleData() {
		return scheduleData;
	}
	
	public void setScheduleData(HashMap<UserInfo, MonthScheduleData> scheduleData) {
		this.scheduleData = scheduleData;
	}
}
