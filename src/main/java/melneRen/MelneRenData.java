/*
 * Keeps a local copy of one user's or group's Garoon schedules and pushes additions and deletions
 * back to the server. The copy is scheduleList, mirrored by scheduleMap under
 * createScheduleDataKey. Each public server call logs in afresh with the GaroonConfig credentials,
 * then passes the returned header info into the next request. scopeDateInfo marks the last month
 * that reads cover, and changeScopeDate extends it. An empty uid or gid falls back to the values
 * in the latest header.
 */
package melneRen;

import configInfo.GaroonConfig;

import garoonSession.GaroonAdd;
import garoonSession.GaroonDel;
import garoonSession.GaroonGetAdd;
import garoonSession.GaroonHeaderInfo;
import garoonSession.GaroonHttpResult;
import garoonSession.GaroonLightMonthSchedule;
import garoonSession.GaroonLogin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/*
 * GaroonのScheduleListDataを表現するクラス
 */
public class MelneRenData {

	/*
	 * コンストラクタ
	 */
	public MelneRenData(GaroonConfig garoonConfig,DateInfo di){
		// Uid and gid are set empty here, so getGaroonUid and getGaroonGid use the logged-in
		// values from h_info.
		this.garoonConfig = garoonConfig;
		scopeDateInfo = di;
		garoonUid = "";
		garoonGid = "";
	}

	public MelneRenData(GaroonConfig garoonConfig,DateInfo di,String garoonUid,String garoonGid){
		this.garoonConfig = garoonConfig;
		scopeDateInfo = di;
		this.garoonUid = garoonUid;
		this.garoonGid = garoonGid;
	}

	/*
	 * scopeを再設定する
	 * 引数：scope(DateInfo)
	 * 戻り値：0は正常
	 */
	public int changeScopeDate(DateInfo di){
		int result = 0;
		// yyyy*100+mm turns a month into a comparable int. Year 10 month 12 gives 1012 and year 11
		// month 1 gives 1101, so a year change still orders correctly.
		int scope = (Integer.valueOf(scopeDateInfo.getYyyy()) * 100) + (Integer.valueOf(scopeDateInfo.getMm()));
		int target = (Integer.valueOf(di.getYyyy()) * 100) + (Integer.valueOf(di.getMm()));
				
		// Only a later month triggers a read. It reads from the old scope's day up to the new scope
		// month, and an earlier or equal month returns 0 without reading.
		if(scope < target){
			DateInfo old = scopeDateInfo;
			// The scope moves even when the read fails, but a failed read marks the data as not
			// read, so that the next use reads it anew.
			scopeDateInfo = di;
			result = schedule_read(old.getYyyy(),old.getMm(),old.getDd());
			if(result < 0){this.scheduleReaded = false;}
		}
		return result;
	}
	
	/*
	 * スケジュールを読み込むメソッド
	 * 引数：yyyy年、mm月、dd日
	 * 戻り値：0は正常、ログイン失敗時は-1、読み込み失敗時は-2
	 */
	public int schedule_read(String yyyy,String mm,String dd){
		// A login failure returns -1 before any month is read, and it leaves the cache and
		// scheduleReaded as they were.
		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if(h_result.result < 0){
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error " + h_result.result);
			return -1;
		}
		h_info = h_result.headerInfo;

		// One month is read per pass, from yyyy/mm up to and including the scope month. If the
		// start month is already past the scope, nothing is read, yet the method still returns 0
		// with scheduleReaded true.
		while(checkScope(this.scopeDateInfo,yyyy,mm)){
			GaroonLightMonthSchedule g_month = new GaroonLightMonthSchedule();
			h_result = g_month.read(garoonConfig.getUrl_month(),h_info.getCookieManager(),getGaroonUid(),getGaroonGid(),yyyy,mm,dd);
			
			if(h_result.result < 0 ){
				scheduleList = null;
				// A month read failure returns -2 without setting scheduleReaded.
				return -2;
			}
			h_info = h_result.headerInfo;
			
			Iterator<ScheduleData> j = g_month.getScheduleList().iterator();
			while(j.hasNext()){
				ScheduleData sd = j.next();
				// Keys stop duplicates when months overlap or are read again, and the first copy
				// seen is kept.
				if(!scheduleMap.containsKey(sd.createScheduleDataKey())){
					scheduleList.add(sd);
					scheduleMap.put(sd.createScheduleDataKey(),sd);
				}
			}
			
			// December rolls over to January of the next year: "12" in year "10" becomes "01" in
			// "11". Every month after the first starts at day "01".
			if("12".equals(mm)){
				mm = "01";
				dd = "01";
				Integer tmp_yyyy = new Integer(yyyy);
				tmp_yyyy = tmp_yyyy + 1;
				yyyy = tmp_yyyy.toString();
			}else{
				Integer tmp_mm = new Integer(mm);
				tmp_mm = tmp_mm + 1;
				// The "00" format keeps two digits, so "09" becomes "10" and "03" becomes "04".
				DecimalFormat dec_format = new DecimalFormat("00");
				mm = dec_format.format(tmp_mm);
				dd = "01";
			}
		}
		this.scheduleReaded = true;
		return 0;
	}


	/*
	 * 受け取ったスケジュールリストをgaroonに追加する
	 * 引数：[GaroonAdd]の登録先、scheduleList
	 */
	public int addSchedule(String url_name,List<ScheduleData> schedule_list){
		GaroonLogin g_login = new GaroonLogin();
		// Once login succeeds the method returns 0 whatever happens to each entry, because a
		// failed entry is only logged and skipped.
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if(h_result.result < 0){
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error " + h_result.result);
			return -1;
		}

		Iterator<ScheduleData> i = schedule_list.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();

			// [GaroonGetAdd]登録画面の読み込み
			GaroonGetAdd garoonGetAdd = new GaroonGetAdd();
			// The add form is loaded with the latest header info before the entry is submitted
			// through the given URL.
			h_result= garoonGetAdd.getAdd(garoonConfig.getUrl_get_add(),h_result.headerInfo,sd);
			if (h_result.result < 0) {
				System.err.println(this.getClass().getName() + " garoonGet"
						+ h_result.result);
				continue;
			}
			
			// [GaroonAdd]Schedule追加
			GaroonAdd g_add = new GaroonAdd();
			h_result = g_add.add(url_name,h_result.headerInfo,sd);
			if (h_result.result < 0) {
				// A rejected entry is not recorded as added.
				System.err.println(this.getClass().getName() + " garoonAdd"
						+ h_result.result);
				continue;
			}

			// event値の取得
			if(h_result.headerInfo.getFormAnalyser().getHiddenMap(0).containsKey("event")){
				sd.setEventCode(h_result.headerInfo.getFormAnalyser().getHiddenMap(0).get("event"));
			}
			// Added entries go to scheduleMap too, so a later read does not list them twice.
			scheduleList.add(sd);
			scheduleMap.put(sd.createScheduleDataKey(),sd);
			h_info = h_result.headerInfo;
		}
		return 0;
	}

	/*
	 * 受け取ったスケジュールリストをgaroonに削除する
	 * 引数：del_url_name(Garoonの削除のURL),del_confirm_url_name(Garoonの削除_確認のURL),schedule_list(削除対象のスケジュールリスト)
	 */
	public int delSchedule(String del_url_name,String del_confirm_url_name,List<ScheduleData> schedule_list){
		// Only schedules not deleted go into this list and map, and they replace the cache
		// afterwards.
		ArrayList<ScheduleData> notDelScheduleDataList = new ArrayList<ScheduleData>();
		HashMap<String,ScheduleData> notDelScheduleDataMap = new HashMap<String,ScheduleData>();
	
		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if(h_result.result < 0){
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error " + h_result.result);
			return -1;
		}
		h_info = h_result.headerInfo;

		
		// Garoon上に存在する予定を元にループ
		Iterator<ScheduleData> i = this.scheduleList.iterator();
		// Each cached schedule is compared with the targets. The first target that matches by
		// compare triggers one delete, and later targets are not checked for it.
		while(i.hasNext()){
			ScheduleData garoonSd = i.next();
			boolean isDeleted = false;
			
			// 取り込んだ予定を元にループ
			Iterator<ScheduleData> j = schedule_list.iterator();
			while(j.hasNext()){
				ScheduleData targetSd = j.next();
				if(!targetSd.compare(garoonSd)){continue;}
				
				// 削除の実行
				GaroonDel g_del = new GaroonDel();
				h_result = g_del.del(del_url_name,del_confirm_url_name,h_info,garoonSd,getGaroonUid(),getGaroonGid());
				h_info = h_result.headerInfo;
				
				// Only a result of 0 counts as deleted, and any other result keeps the schedule in
				// the cache.
				if(h_result.result == 0){isDeleted = true;}
				break;
			}
			
			// 削除できなかった予定を残す
			if(!isDeleted){
				notDelScheduleDataList.add(garoonSd);
				notDelScheduleDataMap.put(garoonSd.createScheduleDataKey(),garoonSd);
			}
		}
		// The cache is swapped after the loop because removing from scheduleList while its
		// iterator runs would throw ConcurrentModificationException. The method returns 0 even
		// when some deletes failed.
		this.scheduleList = notDelScheduleDataList;
		this.scheduleMap  = notDelScheduleDataMap;
		return 0;
	}


	/*
	 * アクセサ
	 */
	public ArrayList<ScheduleData> getScheduleList() {return scheduleList;}
	
	/*
	 * 対象年月がスコープの範囲内であるかチェックするメソッド
	 * 引数：スコープ日付(DateInfo)、対象年、対象月
	 * 戻り値：true （範囲内)、false(範囲外)
	 */
	private boolean checkScope(DateInfo scopeDateInfo,String yyyy,String mm){
		int scope = (Integer.valueOf(scopeDateInfo.getYyyy()) * 100) + (Integer.valueOf(scopeDateInfo.getMm()));
		int target = (Integer.valueOf(yyyy) * 100) + (Integer.valueOf(mm));
		
		// The check is inclusive: a target equal to the scope month is still read.
		if(target <= scope){return true;}
		return false;
	}
	
	/*
	 * このクラスがスケジュールを読み込んだかを返す
	 */
	public boolean getScheduleReaded() {return this.scheduleReaded;}
	
	/*
	 * 帳票提出ユーザーUIDのgetter
	 */
	private String getGaroonUid(){
		// The fallback reads h_info, which holds real values only after a login has replaced the
		// initial empty header.
		if(this.garoonUid.equals("")){
			return h_info.uid;
		}else{
			return this.garoonUid;
		}
	}
	
	
	/*
	 * 帳票提出ユーザーGIDのgetter
	 */
	private String getGaroonGid(){
		if(this.garoonGid.equals("")){
			return h_info.gid;
		}else{
			return this.garoonGid;
		}
	}
	
	
	/*
	 * デバッグ用メソッド
	 */
	public void printAll(){
		// Entries are numbered from 1, and the total printed equals the list size.
		int count = 0;
		System.out.println("MelneRenData.printAll()");
		Iterator<ScheduleData> i = this.scheduleList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			count = count + 1;
			System.out.println("   [" + count + "] " + sd.createScheduleDataKey() + "," + "eventCode:" + sd.getEventCode());
		}
		System.out.println("   total count :" + count);
	}
	
	/*
	 * メンバー変数
	 */
	private ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();
	/**
	 * The map must hold the same entries as scheduleList, and read, add and delete all keep the
	 * two in step.
	 */
	private HashMap<String,ScheduleData> scheduleMap = new HashMap<String,ScheduleData>();
	/**
	 * This is set true only when every requested month has been read, and changeScopeDate sets it
	 * false when its read fails.
	 */
	private boolean scheduleReaded = false;
	/**
	 * Holds the latest session header, including the cookie manager. It starts as an empty header
	 * until a login replaces it.
	 */
	private GaroonHeaderInfo h_info = new GaroonHeaderInfo();
	/**
	 * This is the last month that schedule_read covers.
	 */
	private DateInfo scopeDateInfo;
	private GaroonConfig garoonConfig;
	private final String garoonUid;   // 帳票作成ユーザーのユーザーID
	private final String garoonGid;   // 帳票作成ユーザーのグループID

}
