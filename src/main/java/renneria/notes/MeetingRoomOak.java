/*
 * Implements the reservation search for one Notes database layout. Dates go into formulas as
 * year;month;day, and times are compared as HH:mm text. The creater, date, place, tel1, time1,
 * time2, user and kanri_bumon items of each found document are copied into a Reservation.
 * getSelectPhrase(RoomSearchCriteria) joins a date range, a time window and an optional room into
 * one SELECT formula through the makeDayStr and getTimeStr helpers.
 */
package renneria.notes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;

import lotus.notes.DateTime;
import lotus.notes.Document;
import lotus.notes.NotesException;

import renneria.Reservation;
import renneria.RoomSearchCriteria;

public class MeetingRoomOak extends MeetingRoom {

	private static final String DATE_FORMAT = "yyyy/MM/dd";

	/**
	 * @param userIDPath
	 * @param password
	 * @param dbServer
	 * @param dbFile
	 * @param year
	 * @param month
	 * @param day
	 * @deprecated you dont need to set the day property.
	 */
	public MeetingRoomOak(String userIDPath, String password, String dbServer,
			String dbFile, String year, String month, String day) {
		super(userIDPath, password, dbServer, dbFile, year, month, day);
	}

	public MeetingRoomOak(String userIDPath, String password, String dbServer,
			String dbFile) {
		super(userIDPath, password, dbServer, dbFile);
	}

	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#getMeetingRooms()
	 */
	public String[] getMeetingRooms() {
		return null;
	}

	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#getReceptionRooms()
	 */
	public String[] getReceptionRooms() {
		return null;
	}

	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#getRooms()
	 */
	public String[] getRooms() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#getSelectPhrase(java.lang.String)
	 */
	protected String getSelectPhrase(String dayStr) {
		return new StringBuilder("SELECT ( ")
		.append("@Date(Date ) = @Date(")
		.append(dayStr)
		.append(") )").toString();
	}

	/**
	 * @param criteria
	 */
	protected String getSelectPhrase(RoomSearchCriteria criteria) {
		Logger log = Logger.getLogger(this.getClass().getName());
		StringBuffer phrase = new StringBuffer();
		phrase.append("SELECT (");

		// Both date bounds are inclusive and are written as @Date(Y;M;D) calls built by
		// makeDayStr.
		phrase.append(new StringBuilder(
				"( ")
				.append(" @Date(Date) >= @Date(").append(makeDayStr(criteria.getDateFrom())).append(")")
				.append(" & @Date(Date) <= @Date(").append(makeDayStr(criteria.getDateTo())).append(")  )")
		        .toString());
		// Times are compared as text. Because getTimeStr zero-pads to HH:mm, text order matches
		// clock order, so "09:30" sorts before "10:00". A reservation matches only if it starts at
		// or after timeFrom and ends at or before timeTo.
		phrase.append(new StringBuilder(
				" &( ")
				.append(" time1 >= \"").append(getTimeStr(criteria.getTimeFrom())).append("\"")
				.append(" &  time2 <= \"").append(getTimeStr(criteria.getTimeTo())).append("\")")
		        .toString());
		// 部屋の指定がある場合は部屋のクエリを加える
		if (criteria.getRoomName() != null && criteria.getRoomName().length()>0) {
			// The room name sits inside a quoted literal, so it is escaped first. A quote in the
			// name is written as a backslash followed by the quote.
			phrase.append(new StringBuilder(" &(  place = \"").append(escapeFormulaText(criteria.getRoomName())).append("\")").toString());
		}
		phrase.append(")");
		log.fine(new StringBuilder("search phrase=").append(phrase.toString()).toString());
		return phrase.toString();
	}

	/**
	 * Notesの式の文字列リテラル内で使えるように \ と " をエスケープします
	 * @param text
	 * @return
	 */
	private String escapeFormulaText(String text) {
		// Backslashes are doubled before quotes are escaped; the reverse order would also double
		// the backslash added for each quote.
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * @param cal 年;月;日 の形式にして返す
	 * @return
	 */
	private String makeDayStr(Calendar cal) {
		// Calendar.MONTH is zero-based, so 1 is added: MONTH 0 becomes month 1.
		return makeDayStr(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
	}
	
	private String makeDayStr(int year, int month, int day) {
		return makeDayStr(Integer.toString(year), Integer.toString(month), Integer.toString(day));
	}

	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#makeDayStr(java.lang.String, java.lang.String, java.lang.String)
	 */
	protected String makeDayStr(String year, String month, String day) {
		return new StringBuilder(String.valueOf(year)).append(";").append(month).append(";").append(day).toString();
	}

	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#setReservation(renneria.Reservation, lotus.notes.Document)
	 */
	protected void setReservation(Reservation rs, Document doc) {
		try {
			// Items are read in this order. If the date conversion fails, the exception is printed
			// and place, times, user and kanri_bumon keep whatever the new Reservation held, so
			// the base class's null check on place and user decides whether the entry is kept.
			rs.setCreater(doc.getItemValueString("creater"));
			rs.setDate(convertDate(doc.getFirstItem("date").getDateTimeValue()));
			rs.setPlace(doc.getItemValueString("place"));
			rs.setTel1(doc.getItemValueString("tel1"));
			rs.setTime1(doc.getItemValueString("time1"));
			rs.setTime2(doc.getItemValueString("time2"));
			rs.setUser(doc.getItemValueString("user"));
			rs.setKanriBumon(doc.getItemValueString("kanri_bumon"));
		} catch (NotesException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * @param calendar
	 * @return
	 */
	private String getTimeStr(Calendar calendar) {
		// HH is the 24-hour field, so 9:05 pm becomes "21:05".
		DateFormat df = new SimpleDateFormat("HH:mm");
		return df.format( calendar.getTime() );
	}

	/**
	 * @param dt
	 * @return
	 * @throws ParseException 
	 * @throws NotesException 
	 */
	private Date convertDate(DateTime dt) throws ParseException, NotesException {
		DateFormat df = new SimpleDateFormat(DATE_FORMAT);
		// Only the date part is parsed. Date-only text not in the yyyy/MM/dd layout throws
		// ParseException, which setReservation catches.
		return df.parse( dt.getDateOnly() );
	}
	/* (non-Javadoc)
	 * @see renneria.notes.MeetingRoom#getDateFormat()
	 */
	public String getDateFormat() {
		return  DATE_FORMAT;
	}

}
