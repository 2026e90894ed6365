/*
 * Connects the CylaTix schedule to the Notes meeting room system. readScheduleData starts a
 * MeetingRoomOak search thread over a two-month window and waits for it up to SERVER_WAIT_TIME. It
 * then turns each returned Reservation into a NotesScheduleData and adds it to the inherited month
 * and day maps. addScheduleData books each ScheduleData through a new OakMeetingRoomReserver,
 * filling the reservation from notesConfig and from the entry's start and end. Each read sets the
 * meetingRoom field, which setNotes2JscheduleMap then reads, so the map step must follow a
 * finished search.
 */
package cylaTix;

import commonData.UserInfo;

import configInfo.NotesConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import renneria.Reservation;
import renneria.RoomSearchCriteria;
import renneria.notes.MeetingRoom;
import renneria.notes.MeetingRoomOak;
import renneria.notes.OakMeetingRoomReserver;

import scheduleData.DateInfo;
import scheduleData.NotesScheduleData;
import scheduleData.ScheduleData;

public class CylaTixNotes extends CylaTix {
	/**
	 * The Notes settings supply every server, login and reservation field used below, so they must
	 * be in place before any read or add.
	 */
	public CylaTixNotes(UserInfo userInfo,NotesConfig notesConfig) {
		super(userInfo);
		if(this.notesConfig==null)this.notesConfig = notesConfig; 
	}

	public int readScheduleData(DateInfo dateScope){
		if(readNotesMeetingRoomSchedule(dateScope)<0) return -1;
		return 0;
	}
	
	/**
	 * Each entry is booked as a separate reservation; the result is -1 when any of them was not
	 * saved, else 0.
	 */
	public int addScheduleData(ArrayList<ScheduleData> sdList){
		// A failure sets result to -1 but the loop carries on, so later entries are still tried;
		// exceptions other than IllegalStateException are not caught here and end the loop.
		int result = 0;
		Iterator<ScheduleData> i = sdList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			try{
				reserveNotesRoom(sd);
			}catch(IllegalStateException e){
				e.printStackTrace();
				result = -1;
			}
		}
		return result;
	}
	
	public int delScheduleData(ArrayList<ScheduleData> sdList){
		return 0;
	}
	
	private NotesConfig notesConfig;
	private MeetingRoom meetingRoom;
	
	
	
	
	/*
	 * Notesの会議室予約システムに予約をする。
	 */
	private void reserveNotesRoom(ScheduleData sd){
		// A new reserver is built for each entry from the config's ID file, password, server and
		// database.
		OakMeetingRoomReserver omrr = new OakMeetingRoomReserver(
				notesConfig.getNotesIdFile(),
				notesConfig.getPassword(),
				notesConfig.getNotesServer(),
				notesConfig.getNotesFile());
				
		Reservation rsv = new Reservation();
		rsv.setCreater(notesConfig.getUserName());
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so month "05" becomes 4 (May); the hour, minute and
		// second keep the current clock values, because set(y, m, d) does not touch them.
		cal.set(Integer.valueOf(sd.getS_date().getYyyy()).intValue(), Integer.valueOf(sd.getS_date().getMm()).intValue() - 1, Integer.valueOf(sd.getS_date().getDd()).intValue());
		Date date = cal.getTime(); // java.util.Date に変換
		rsv.setDate(date);
		rsv.setPlace(userInfo.getUserId());
		rsv.setTel1(notesConfig.getTelNumber());
		// Times are sent as HH:MM text joined from the DateInfo fields, e.g. "09" and "30" give
		// "09:30".
		rsv.setTime1(sd.getS_date().getHH()+":"+sd.getS_date().getMM());
		rsv.setTime2(sd.getE_date().getHH()+":"+sd.getE_date().getMM());
		rsv.setUser(notesConfig.getUserName());
		rsv.setKanriBumon(notesConfig.getSectionName());
		rsv.setPurpose(notesConfig.getPurpose());
		rsv.setNumOfPeople(4);
		omrr.reserve(rsv);
	}
	
	

	private int readNotesMeetingRoomSchedule(DateInfo dateScope){
		DateInfo targetDi = new DateInfo();
		// The loop runs once, so targetDi is one month past a new DateInfo and becomes the end
		// month of the search window.
		for(int i=0;i<1;i++) targetDi.incrementMm();
		meetingRoom = new MeetingRoomOak(notesConfig.getNotesIdFile(),notesConfig.getPassword(),notesConfig.getNotesServer(),notesConfig.getNotesFile());
		meetingRoom.setRoomSearchCriteria(createRoomSearchCriteria(targetDi));
		// The search runs on the MeetingRoomOak thread while this thread blocks in join below.
		meetingRoom.start();
		try{
			// join returns after SERVER_WAIT_TIME (30000 ms) even if the search is still running;
			// then, or when the search failed, the list is not read and the result is -1.
			meetingRoom.join(SERVER_WAIT_TIME);
		}catch(InterruptedException e){
			// An interrupt during the wait is rethrown as an unchecked IllegalThreadStateException
			// instead of returning -1.
			throw new java.lang.IllegalThreadStateException("server access interrupted");
		}
		if(meetingRoom.isAlive() || meetingRoom.hasError()) return -1;
		setNotes2JscheduleMap();
		return 0;
	}	
	
	/**
	 * Window runs from day 1 00:00 of the current month to the last day 23:30 of toDi's month, e.g.
	 * May 1 00:00 to June 30 23:30. Day 0 of the month after toDi's is that last day, as Calendar is
	 * lenient.
	 */
	private RoomSearchCriteria createRoomSearchCriteria(DateInfo toDi){

		RoomSearchCriteria rsc = new RoomSearchCriteria();
		DateInfo todayDi = new DateInfo();

		Calendar calfromDate = Calendar.getInstance();
		calfromDate.set(Integer.valueOf(todayDi.getYyyy()).intValue(), Integer.valueOf(todayDi.getMm()).intValue() - 1, 1);
		rsc.setDateFrom(calfromDate);
		
		Calendar calfromTime = Calendar.getInstance();
		calfromTime.set(Integer.valueOf(todayDi.getYyyy()).intValue(), Integer.valueOf(todayDi.getMm()).intValue() - 1, 1, 0, 0,0);
		
		rsc.setTimeFrom(calfromTime);

		Calendar caltoDate = Calendar.getInstance();
		caltoDate.set(Integer.valueOf(toDi.getYyyy()).intValue(),Integer.valueOf(toDi.getMm()).intValue(), 0);
		
		rsc.setDateTo(caltoDate);

		Calendar caltoTime = Calendar.getInstance();
		caltoTime.set(Integer.valueOf(toDi.getYyyy()).intValue(), Integer.valueOf(toDi.getMm()).intValue(), 0, 23,30,0);

		rsc.setTimeTo(caltoTime);

		// The room to search is named by getUserName() from CylaTix, and the criteria are printed
		// to standard output.
		rsc.setRoomName(getUserName());
		System.out.println(rsc.toString());
		return rsc;
	}
	

	private void setNotes2JscheduleMap(){
		// createDataMap from CylaTix runs before any entry is added; each reservation from the
		// finished search is then converted and put into both the month map and the day map.
		createDataMap();
		Iterator<Reservation> i = meetingRoom.getReservationList().getRList().iterator();
		while(i.hasNext()){
			Reservation reservation = i.next();
			ScheduleData sd = createScheduleData(reservation);
			addSchedule2ScheduleDataMap2(sd);
			addSchedule2DayScheduleDataMap(sd);
		}
		return;
	}

	private NotesScheduleData createScheduleData(Reservation reservation){
		NotesScheduleData sd = new NotesScheduleData();
		// The reservation's user fills both title and user, and kanriBumon fills both place and
		// kanriBumon.
		sd.setTitle(reservation.getUser());
		sd.setPlace(reservation.getKanriBumon());
		sd.setPurpose(reservation.getPurpose());
		sd.setKanriBumon(reservation.getKanriBumon());
		sd.setCreater(reservation.getCreater());
		sd.setTel1(reservation.getTel1());
		sd.setUser(reservation.getUser());
		sd.setNumOfPeople(reservation.getNumOfPeople());
		// Start and end share the reservation's single date and differ only in time1 and time2.
		sd.setS_date(convert2DateInfo(reservation.getDate(),reservation.getTime1()));
		sd.setE_date(convert2DateInfo(reservation.getDate(),reservation.getTime2()));
		return sd;
	}
	
	
	private DateInfo convert2DateInfo(Date date,String time){
		// The date parts are formatted in the default time zone as zero-padded text, e.g. month
		// "05" and day "07".
		SimpleDateFormat sdfYyyy = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfMm = new SimpleDateFormat("MM");
		SimpleDateFormat sdfDd = new SimpleDateFormat("dd");
		
		// time must hold a colon: "13:45" gives HH "13" and MM "45", while text without one leaves
		// wkStr[1] out of range and throws.
		String[] wkStr = time.split(":");
		DateInfo di = new DateInfo(sdfYyyy.format(date),sdfMm.format(date),sdfDd.format(date),wkStr[0],wkStr[1]);
		return di;
	}	


	/**
	 * Milliseconds the read waits for the search thread before giving up.
	 */
	private static long SERVER_WAIT_TIME = 30000;
		
}
