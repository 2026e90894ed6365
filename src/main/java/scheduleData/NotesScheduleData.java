/*
 * Adds a room reservation's booking details to a schedule entry; the title, place and times come
 * from ScheduleData, and these extra fields are filled by their setters after construction.
 */
package scheduleData;

/**
 * A Notes meeting-room reservation as a schedule entry.
 */
public class NotesScheduleData extends ScheduleData {
	private String purpose;
	private String kanriBumon;	// 管理部門
	private String creater;
	private String tel1;
	private String user;
	/**
	 * Stays 0 unless setNumOfPeople is called.
	 */
	private int numOfPeople;

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public void setKanriBumon(String kanriBumon) {
		this.kanriBumon = kanriBumon;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public void setNumOfPeople(int numOfPeople) {
		this.numOfPeople = numOfPeople;
	}
}
