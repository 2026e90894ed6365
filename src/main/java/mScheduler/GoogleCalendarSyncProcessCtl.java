/*
 * Runs a two-way sync from today onward between the jSchedule entries in cylaTix and a Google
 * Calendar. sync2GoogleCalendar first reads the calendar, then removes calendar entries that match
 * delSchedule, adds jSchedule entries the calendar lacks, and copies calendar entries jSchedule
 * lacks into cylaTix. The calendar reader object is built once and kept in a field for later
 * calls.
 */
package mScheduler;

import commonData.UserInfo;

import configInfo.GoogleCalendarConfig;

import cylaTix.CylaTix;
import cylaTix.CylaTixGoogleCalendar;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import scheduleExtract.DelSchedule;

public class GoogleCalendarSyncProcessCtl {

	private UserInfo userInfo;
	
	private CylaTix cylaTix;
	
	private GoogleCalendarConfig googleCalendarConfig;

	/**
	 * Stays null until the first readGoogleCalendarSchedule call, which creates it; later reads
	 * reuse the same object.
	 */
	private CylaTixGoogleCalendar googleCalendarScheduleData;
	
	public GoogleCalendarSyncProcessCtl(UserInfo userInfo, 
			GoogleCalendarConfig googleCalendarConfig, CylaTix cylaTix) {
		this.userInfo = userInfo;
		this.googleCalendarConfig   = googleCalendarConfig;
		this.cylaTix  = cylaTix;
	}
	
	public int sync2GoogleCalendar(DelSchedule delSchedule) {
		
		int result = 0;
		
		// google calendarのscheduleを読込み
		DateInfo nowDate = new DateInfo();
		if (this.readGoogleCalendarSchedule(nowDate) < 0) {
			// A failed read stops the sync before any delete or add is done.
			return -1;
		}

		// 1.google calendar内の削除対象情報を削除
		for (ScheduleData delSd: delSchedule.getScheduleDataList()) {
			for (ScheduleData sd:googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate)) {
				if (delSd.compare(sd)) {
					this.googleCalendarScheduleData.delSchedule(sd);
				}
			}
		}
		
		// 2.jschedule にあり、google calendar にない情報を追加
		for(ScheduleData addSd :    cylaTix.getScheduleListAfterDateInfo(nowDate)) {
			boolean notFound = true;
			// Only calendar entries on addSd's start day are compared, so a match needs the same
			// date.
			for(ScheduleData sd:this.googleCalendarScheduleData.getDayScheduleList(addSd.getS_date().getYyyy(), addSd.getS_date().getMm(), addSd.getS_date().getDd())) {
				if (addSd.compare(sd)) {
                     notFound = false;
                     break;
				}
			}
			if (notFound) {
				this.googleCalendarScheduleData.addSchedule(addSd);
			}
		}
		
		// 3.google calendar にあり、jschedule　にない情報を追加
		for(ScheduleData getSd :    this.googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate)) {
			boolean notFound = true;
			for(ScheduleData sd:cylaTix.getScheduleListAfterDateInfo(nowDate)) {
				if (getSd.compare(sd)) {
	                 notFound = false;
	                 break;
				}
			}
			if (notFound) {
				cylaTix.addSchedule(getSd);
			}
		}

		// Returns 0 once all three steps have run; only a failed read gives -1.
		return result;
	}
	
	/**
	 * Returns the number of calendar entries from nowDate onward, so 0 is a successful empty read
	 * and -1 a failure.
	 */
	public int readGoogleCalendarSchedule(DateInfo nowDate) {
		System.out.println("Start read GoogleCalendarSchedule");	
	
		// すでにきまっていない場合のみ作成
		if (this.googleCalendarScheduleData == null) {
			googleCalendarScheduleData 
			= new CylaTixGoogleCalendar(userInfo, googleCalendarConfig);
		}

		if (googleCalendarScheduleData.readScheduleData(nowDate) < 0) {
			System.out.println("googleCalendarのschedule情報を読み込めませんでした");
			return -1;
		} else {
			System.out.println(" schedule count is " + googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).size());
		}

		System.out.println("complete read googleCalendarSchedule");	

		return googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).size();
	}

}
