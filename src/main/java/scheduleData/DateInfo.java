package scheduleData;

import commonData.YyyyMmHolder;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * A date and time kept as the strings yyyy, mm, dd, HH and MM.
 */
public class DateInfo {
	private String yyyy;
	private String mm;
	private String dd;
	private String HH;
	private String MM;

	/**
	 * Now, zero-padded, e.g. "2024", "03", "05", "09", "07".
	 */
	public DateInfo(){
		Calendar cal = Calendar.getInstance();
		DecimalFormat df = new DecimalFormat("00");
		yyyy = Integer.toString(cal.get(Calendar.YEAR));
		mm = df.format(cal.get(Calendar.MONTH) + 1);
		dd = df.format(cal.get(Calendar.DAY_OF_MONTH));
		HH = df.format(cal.get(Calendar.HOUR_OF_DAY));
		MM = df.format(cal.get(Calendar.MINUTE));
	}
	public DateInfo(String yyyy, String mm, String dd, String HH, String MM){
		this.yyyy = yyyy;
		this.mm = mm;
		this.dd = dd;
		this.HH = HH;
		this.MM = MM;
	}
	/**
	 * 月に1加算する "12" は翌年の "01" になる
	 */
	public void incrementMm(){
		YyyyMmHolder yyyyMm = new YyyyMmHolder();
		yyyyMm.setYyyy(yyyy);
		yyyyMm.setMm(mm);
		yyyyMm.incrementMm();
		yyyy = yyyyMm.getYyyy();
		mm = yyyyMm.getMm();
	}
	/**
	 * Compares year, month, day, hour and minute as numbers; an empty field counts as 0.
	 * @return -1 when this is earlier, 0 when the same, 1 when later
	 */
	public int compareDateInfo(DateInfo di){
		String[] mine = {yyyy, mm, dd, HH, MM};
		String[] other = {di.getYyyy(), di.getMm(), di.getDd(), di.getHH(), di.getMM()};
		for(int i = 0; i < mine.length; i++){
			int c = Integer.compare(number(mine[i]), number(other[i]));
			if(c != 0) return c;
		}
		return 0;
	}
	/**
	 * The field as a number, 0 when it is empty (an all-day Google event leaves its fields so).
	 */
	static int number(String value){
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}
	public String getYyyy() {
		return yyyy;
	}
	public void setYyyy(String yyyy) {
		this.yyyy = yyyy;
	}
	public String getMm() {
		return mm;
	}
	public void setMm(String mm) {
		this.mm = mm;
	}
	public String getDd() {
		return dd;
	}
	public void setDd(String dd) {
		this.dd = dd;
	}
	public String getHH() {
		return HH;
	}
	public void setHH(String HH) {
		this.HH = HH;
	}
	public String getMM() {
		return MM;
	}
	public void setMM(String MM) {
		this.MM = MM;
	}
}
