package mScheduler;

import configInfo.GaroonConfig;

import melneRen.MelneRenData;

import cylaTix.CylaTix;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import scheduleExtract.AddSchedule;
import scheduleExtract.DelSchedule;

/**
 * Runs the Garoon side of the sync. melneRenData stays null until the first read and is then
 * shared by add and delete.
 */
public class GaroonSyncProcessCtl {

	private MelneRenData melneRenData;
	
	private CylaTix cylaTix;
	
	private GaroonConfig garoonConfig;

	
	public GaroonSyncProcessCtl(GaroonConfig garoonConfig, CylaTix cylaTix) {
		this.garoonConfig   = garoonConfig;
		this.cylaTix  = cylaTix;
	}
	
	/**
	 * Returns -1 only when the Garoon read fails. Failures while building or sending the add list
	 * are only printed, and the method still returns 0.
	 */
	public int add2Garoon() {
		int result = 0;
		System.out.println("Start schedule add 2 Garoon");
		DateInfo nowDate = new DateInfo();

		// 読込みschedule期間をJschedule外の期間に変更
		if (melneRenData == null || ! melneRenData.getScheduleReaded()) {
			if ( readMelneRen() < 0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		} else {
			// Data that was already read is kept; only the months past its scope, up to the latest
			// jSchedule date, are read.
			if (melneRenData.changeScopeDate(cylaTix.getMaxSchduleDate()) < 0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		}

		// 登録データ抜き出し
		AddSchedule addSchedule = new AddSchedule();
		// Only jSchedule entries from now onward are candidates, checked against what Garoon
		// already holds.
		if (addSchedule.makeAddDataList( cylaTix.getScheduleListAfterDateInfo(nowDate)
				           , melneRenData.getScheduleList()) < 0) {
			System.out.println("登録情報を作成できませんでした");
		}	
		System.out.println(" garoon schedule add " + addSchedule.dataList.size());
		// jschedule から 登録情報　抜き出し後
		Integer count = 0;
		for(ScheduleData sd : addSchedule.dataList ) {
			count += 1;
			System.out.println("  Schedule ["+ count.toString() + "] " 
			                   + sd.getS_date().getYyyy() 
			                   + sd.getS_date().getMm() 
			                   + sd.getS_date().getDd() 
			                   + " " + sd.getS_date().getHH() + ":" + sd.getS_date().getMM()
					           + " " + sd.getTitle());
		}
		
		//グループウェア(garoon)に登録
		if (melneRenData.addSchedule(garoonConfig.getUrl_add(), addSchedule.dataList) < 0) {
			System.out.println("garoonに登録できませんでした");			
		}
		System.out.println("complete schedule add 2 Garoon");	
		
		return result;
	}
	
	/**
	 * Every call replaces melneRenData with a read from today up to the latest jSchedule
	 * date. Returns the entry count, so 0 means a successful empty read; -1 means failure.
	 */
	public int readMelneRen() {
		System.out.println("Start read MelneRen");
		DateInfo nowDate = new DateInfo();
		DateInfo di = cylaTix.getMaxSchduleDate();
		System.out.println("garoon schedule read from " + nowDate.getYyyy() + nowDate.getMm() + nowDate.getDd());
		System.out.println("                     2    " + di.getYyyy() + di.getMm() + di.getDd());
	
		melneRenData = new MelneRenData(garoonConfig, di);
		if (melneRenData.schedule_read(nowDate.getYyyy(), nowDate.getMm(), nowDate.getDd()) < 0) {
			System.out.println("garoonのschedule情報を読み込めませんでした");
			return -1;
		} else {
			System.out.println(" schedule count is " + melneRenData.getScheduleList().size());
		}

		System.out.println("complete read MelneRen");	

		return melneRenData.getScheduleList().size();
	}
	
	public int deleteMelneRen(DelSchedule delSchedule) {	

		// Unlike add2Garoon, this leaves the scope of already-read data unchanged.
		if (melneRenData == null || ! melneRenData.getScheduleReaded()) {
			if ( readMelneRen() < 0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		}

		//garoonの情報を削除
		int result = melneRenData.delSchedule(garoonConfig.getUrl_del(), garoonConfig.getUrl_del_confirm()
				                                    ,delSchedule.getScheduleDataList());

		// Any non-negative result from delSchedule is reported as 0, while negative codes are
		// passed through.
		if (result < 0) 
			System.err.println("garoonのschedule情報を削除できませんでした result=" + result);
		else
			result = 0;
		
		return result;
	}	
}
