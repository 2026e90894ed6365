/*
 * Posts a new entry. It starts from the hidden fields of form 0 on the last page in headerInfo,
 * which is the add page that GaroonGetAdd read. Then it sets the entry's dates, title, place and
 * comment.
 */
package garoonSession;

import java.util.HashMap;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/*
 * 予定の登録：登録画面のhidden項目と予定を送る。応答の頁のform 0 に新しい予定の"event"がある
 */
public class GaroonAdd {
	public GaroonHttpResult add(String url, GaroonHeaderInfo headerInfo, ScheduleData sd){
		// Copies the map so that adding the entry's fields does not change the analyser held by
		// headerInfo. The put calls below override hidden fields that have the same names.
		HashMap<String,String> params = new HashMap<String,String>(headerInfo.getFormAnalyser().getHiddenMap(0));
		params.put("start", dateText(sd.getS_date()));
		params.put("end", dateText(sd.getE_date()));
		params.put("title", sd.getTitle());
		params.put("place", sd.getPlace());
		params.put("comment", sd.getComment());
		return GaroonHttpResult.send(url, true, params, headerInfo);
	}

	/* "yyyy-mm-dd HH:MM" */
	static String dateText(DateInfo di){
		// Example: 29 January 2026 at 09:00 gives "2026-01-29 09:00".
		return di.getYyyy() + "-" + di.getMm() + "-" + di.getDd() + " " + di.getHH() + ":" + di.getMM();
	}
}
