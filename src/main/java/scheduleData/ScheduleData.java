/*
 * Keeps one entry's text fields and its start and end DateInfo, and derives from them a duration,
 * an equality test and a string key. compare and createScheduleDataKey both read the date fields
 * as numbers, so two entries that compare equal get the same key. The duration instead needs every
 * date field to be a parseable, in-range value.
 */
package scheduleData;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * One schedule entry: what, where, when, and the work it was booked to.
 */
public class ScheduleData {
	/**
	 * Text fields start as "" so compare and key building never meet null unless a setter passes
	 * it.
	 */
	private String title = "";
	private String place = "";
	private String comment = "";
	private String eventCode = "";			// Garoonのevent
	private String projectUnitName = "";	// プロジェクトユニット名
	private String prj_code = "";			// プロジェクトコード
	private String phaseName = "";			// フェイズ名
	private String work = "";				// 作業名
	private double progressRatio;
	/**
	 * Both dates start with all fields empty: compare and the key read them as 0, but
	 * getTimeByMinute throws NumberFormatException until real dates are set.
	 */
	private DateInfo s_date = new DateInfo("", "", "", "", "");
	private DateInfo e_date = new DateInfo("", "", "", "", "");

	/**
	 * Minutes from start to end, across days.
	 */
	public int getTimeByMinute(){
		// Duration.between runs across midnight and year ends, e.g. 2024-12-31 23:00 to 2025-01-01
		// 01:30 gives 150; an end before the start gives a negative count.
		return (int)Duration.between(toLocalDateTime(s_date), toLocalDateTime(e_date)).toMinutes();
	}
	public double getTimeByHour(){
		// Divides by 60.0 so fractions survive: 150 minutes give 2.5.
		return getTimeByMinute() / 60.0;
	}
	/**
	 * Same title, start and end.
	 */
	public boolean compare(ScheduleData sd){
		// The title must match exactly, while the date fields compare numerically, so "1" and "01"
		// count as equal.
		return title.equals(sd.getTitle())
			&& s_date.compareDateInfo(sd.getS_date()) == 0
			&& e_date.compareDateInfo(sd.getE_date()) == 0;
	}
	/**
	 * Start, end and title, with the numbers padded, so entries that compare equal get one key.
	 * An empty field counts as 0.
	 */
	public String createScheduleDataKey(){
		return toKey(s_date) + "-" + toKey(e_date) + " " + title;
	}
	private static String toKey(DateInfo di){
		// Padding turns "1" and "01" into the same text, e.g. "2025-01-01T01:30"; a non-numeric
		// field throws.
		return String.format("%04d-%02d-%02dT%02d:%02d", DateInfo.number(di.getYyyy()), DateInfo.number(di.getMm()),
				DateInfo.number(di.getDd()), DateInfo.number(di.getHH()), DateInfo.number(di.getMM()));
	}
	private static LocalDateTime toLocalDateTime(DateInfo di){
		// LocalDateTime.of throws DateTimeException for a value out of range, such as month 0.
		return LocalDateTime.of(Integer.valueOf(di.getYyyy()), Integer.valueOf(di.getMm()), Integer.valueOf(di.getDd()),
				Integer.valueOf(di.getHH()), Integer.valueOf(di.getMM()));
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getEventCode() {
		return eventCode;
	}
	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}
	public String getProjectUnitName() {
		return projectUnitName;
	}
	public void setProjectUnitName(String projectUnitName) {
		this.projectUnitName = projectUnitName;
	}
	public String getPrj_code() {
		return prj_code;
	}
	public void setPrj_code(String prj_code) {
		this.prj_code = prj_code;
	}
	public String getPhaseName() {
		return phaseName;
	}
	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public double getProgressRatio() {
		return progressRatio;
	}
	public void setProgressRatio(double progressRatio) {
		this.progressRatio = progressRatio;
	}
	public DateInfo getS_date() {
		return s_date;
	}
	public void setS_date(DateInfo s_date) {
		this.s_date = s_date;
	}
	public DateInfo getE_date() {
		return e_date;
	}
	public void setE_date(DateInfo e_date) {
		this.e_date = e_date;
	}
}
