/*
 * Reads the add page for the entry's start day, so that GaroonAdd can post its hidden fields.
 */
package garoonSession;

import java.util.HashMap;

import scheduleData.ScheduleData;

/*
 * 予定登録画面の読み込み(formのhidden項目を次のGaroonAddが送る)
 */
public class GaroonGetAdd {
	public GaroonHttpResult getAdd(String url, GaroonHeaderInfo headerInfo, ScheduleData sd){
		HashMap<String,String> params = new HashMap<String,String>();
		// Example: a start of 2026/01/29 gives bdate "2026-01-29".
		params.put("bdate", sd.getS_date().getYyyy() + "-" + sd.getS_date().getMm() + "-" + sd.getS_date().getDd());
		return GaroonHttpResult.send(url, false, params, headerInfo);
	}
}
