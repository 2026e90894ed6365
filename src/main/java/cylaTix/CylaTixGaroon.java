/*
 * Loads a user's schedules from Garoon through a MelneRenData reader and files each one into the
 * maps that CylaTix provides. readScheduleData calls readMelneRen, which builds a fresh reader and
 * fetches, then has setGSD2JscheduleMap fill the maps from the reader's list. addScheduleData and
 * delScheduleData return 0 and send nothing to Garoon.
 */
package cylaTix;

import commonData.UserInfo;

import configInfo.GaroonConfig;

import melneRen.MelneRenData;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixGaroon extends CylaTix{
	private GaroonConfig garoonConfig;
	private MelneRenData gsd;
	public CylaTixGaroon(UserInfo userInfo,GaroonConfig garoonConfig){
		super(userInfo);
		this.garoonConfig = garoonConfig;
	}

	@Override
	public int readScheduleData(DateInfo dateScope) {
		// Any negative result from readMelneRen becomes -1; anything else gives 0.
		if(readMelneRen(dateScope)<0) {
			return -1;
		}
		return 0;
	}

	@Override
	public int addScheduleData(ArrayList<ScheduleData> sdList) {
		return 0;
	}
	@Override
	public int delScheduleData(ArrayList<ScheduleData> sdList) {
		return 0;
	}
	/**
	 * Builds a new MelneRenData on each call and refills the maps from its list. Returns -1
	 * only when schedule_read reports a negative result.
	 */
	private int readMelneRen(DateInfo dateScope) {
		/* Garoonスケジューラから読み込む対象年月を決める(1ヶ月分ずつ */
		DateInfo targetDi = new DateInfo();
		// The body runs once, so targetDi ends one month after the current date.
		for (int i=0; i < 1; i++) {
			targetDi.incrementMm();
		}
		
		DateInfo nowDi = new DateInfo();

		
		gsd = new MelneRenData(garoonConfig,targetDi,getUserInfo().getGaroonUid(),getUserInfo().getGaroonGid());
		// The read starts on day 01 of the current month taken from nowDi, while the reader was
		// built with targetDi.
		if(gsd.schedule_read(nowDi.getYyyy(), nowDi.getMm(), "01")<0) {
			System.out.println("garoonのschedule情報を読み込めませんでした");
			return -1;
		}
		System.out.println(" schedule count is "+gsd.getScheduleList().size());
		setGSD2JscheduleMap();

		return 0;
	}
	private void setGSD2JscheduleMap() {
		createDataMap();
		Iterator <ScheduleData> i=gsd.getScheduleList().iterator();
		while(i.hasNext()) {
			ScheduleData sd = i.next();
			addSchedule2ScheduleDataMap2(sd);
			addSchedule2DayScheduleDataMap(sd);

		}
	}

}
