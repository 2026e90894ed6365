/*
 * Reads one month page for a user and turns each <li> tag that has data-event into a ScheduleData.
 * The request uses the given cookie manager, so it runs in a logged-in session, and uid, gid and
 * the start day are sent as parameters.
 */
package garoonSession;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/*
 * 利用者(uid, gid)の月の予定を、指定日から月末まで読む
 */
public class GaroonLightMonthSchedule {
	/**
	 * Matches opening <li> tags only; the entry is read entirely from the tag's attributes.
	 */
	private static final Pattern ITEM = Pattern.compile("<li\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();

	public GaroonHttpResult read(String url, CookieManager cookieManager, String uid, String gid, String yyyy, String mm, String dd){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("uid", uid);
		params.put("gid", gid);
		params.put("bdate", yyyy + "-" + mm + "-" + dd);
		// A new header with the given cookies. uid and gid travel as parameters, not in the
		// header.
		GaroonHttpResult r = GaroonHttpResult.send(url, false, params, new GaroonHeaderInfo(cookieManager));
		// Cleared before the result is checked, so after a failed read getScheduleList is empty
		// and not the previous month.
		scheduleList = new ArrayList<ScheduleData>();
		if(r.result < 0){return r;}
		// 予定は <li data-event data-start data-end data-title data-place data-comment>
		Matcher m = ITEM.matcher(r.page);
		while(m.find()){
			HashMap<String,String> a = FormAnalyser.attributes(m.group());
			// Tags without data-event are not entries and are skipped.
			if(!a.containsKey("data-event")){continue;}
			ScheduleData sd = new ScheduleData();
			sd.setEventCode(a.get("data-event"));
			// dateInfo needs data-start and data-end; if one is missing or too short, substring
			// throws.
			sd.setS_date(dateInfo(a.get("data-start")));
			sd.setE_date(dateInfo(a.get("data-end")));
			// title may be null when the attribute is absent, while place and comment default to
			// "".
			sd.setTitle(a.get("data-title"));
			sd.setPlace(a.getOrDefault("data-place", ""));
			sd.setComment(a.getOrDefault("data-comment", ""));
			scheduleList.add(sd);
		}
		return r;
	}

	public ArrayList<ScheduleData> getScheduleList() {return scheduleList;}

	/* "yyyy-mm-dd HH:MM" から */
	private static DateInfo dateInfo(String s){
		// Fixed offsets. Example: "2026-01-29 09:30" gives "2026", "01", "29", "09", "30".
		return new DateInfo(s.substring(0, 4), s.substring(5, 7), s.substring(8, 10), s.substring(11, 13), s.substring(14, 16));
	}
}
