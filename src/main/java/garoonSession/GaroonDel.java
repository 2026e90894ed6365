/*
 * Deletes in two requests that share one cookie manager. A GET reads the confirm page for the
 * event, then its form 0 hidden fields are posted to the delete address.
 */
package garoonSession;

import java.util.HashMap;

import scheduleData.ScheduleData;

/*
 * 予定の削除：削除確認画面を読み、そのformのhidden項目を削除のURLへ送る
 */
public class GaroonDel {
	/*
	 * 戻り値：result 0は削除した、負は失敗
	 */
	public GaroonHttpResult del(String delUrl, String delConfirmUrl, GaroonHeaderInfo headerInfo, ScheduleData sd, String uid, String gid){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("event", sd.getEventCode());
		params.put("uid", uid);
		params.put("gid", gid);
		GaroonHttpResult r = GaroonHttpResult.send(delConfirmUrl, false, params, headerInfo);
		// A failed confirm read is returned as is, so nothing is posted.
		if(r.result < 0){return r;}
		// Uses the confirm result's headerInfo, whose form analyser holds the page that was just
		// read.
		return GaroonHttpResult.send(delUrl, true, r.headerInfo.getFormAnalyser().getHiddenMap(0), r.headerInfo);
	}
}
