package renneria;

import java.util.Calendar;

/**
 * Search window for reservations: the date range, the time range within the day and, when set,
 * the room.
 */
public class RoomSearchCriteria {

	private Calendar dateFrom;
	private Calendar timeFrom;
	private Calendar dateTo;
	private Calendar timeTo;
	private String roomName;

	// アクセサ
	public Calendar getDateFrom() {
		return dateFrom;
	}
	public void setDateFrom(Calendar dateFrom) {
		this.dateFrom = dateFrom;
	}
	public Calendar getTimeFrom() {
		return timeFrom;
	}
	public void setTimeFrom(Calendar timeFrom) {
		this.timeFrom = timeFrom;
	}
	public Calendar getDateTo() {
		return dateTo;
	}
	public void setDateTo(Calendar dateTo) {
		this.dateTo = dateTo;
	}
	public Calendar getTimeTo() {
		return timeTo;
	}
	public void setTimeTo(Calendar timeTo) {
		this.timeTo = timeTo;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
}
