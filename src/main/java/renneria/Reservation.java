/*
 * Holds one reservation record as plain mutable fields with no checks. Each field starts null, or
 * 0 for the head count, until its setter runs, and every getter returns whatever was last set.
 */
package renneria;

import java.util.Date;

/**
 * One meeting-room reservation: the room (place), its day and "HH:mm" start and end times, and
 * who books it for what.
 */
public class Reservation {

	private String creater;
	/**
	 * The setter stores the caller's Date object itself, so changing that object later also
	 * changes this reservation's date.
	 */
	private Date date;
	private String place;
	private String tel1;
	private String time1;
	private String time2;
	private String user;
	private String kanriBumon;
	private String purpose;
	/**
	 * Stays 0 when never set, so 0 cannot tell an unset count from a real zero.
	 */
	private int numOfPeople;

	// アクセサ
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getTel1() {
		return tel1;
	}
	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}
	public String getTime1() {
		return time1;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public String getTime2() {
		return time2;
	}
	public void setTime2(String time2) {
		this.time2 = time2;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getKanriBumon() {
		return kanriBumon;
	}
	public void setKanriBumon(String kanriBumon) {
		this.kanriBumon = kanriBumon;
	}
	public String getPurpose() {
		return purpose;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public int getNumOfPeople() {
		return numOfPeople;
	}
	public void setNumOfPeople(int numOfPeople) {
		this.numOfPeople = numOfPeople;
	}
}
