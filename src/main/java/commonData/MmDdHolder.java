/*
 * Holds a month and day as two-digit strings and can step to the next day.
 */
package commonData;

import java.text.DecimalFormat;

/**
 * The month and day part of YyyyMmDdHolder.
 */
public class MmDdHolder {
	private String targetMm = "";
	private String targetDd = "";

	public String getTargetMm() {
		return targetMm;
	}
	public void setTargetMm(String targetMm) {
		this.targetMm = targetMm;
	}
	public String getTargetDd() {
		return targetDd;
	}
	public void setTargetDd(String targetDd) {
		this.targetDd = targetDd;
	}
	/**
	 * 翌日にする daysOfMonthを超えた場合は翌月の "01" にして true を返す
	 */
	public boolean incrementDd(int daysOfMonth){
		DecimalFormat df = new DecimalFormat("00");
		// Example: "31" with daysOfMonth 31 gives 32, which is past the month, so the day becomes
		// "01" and the month "01" becomes "02". Month "12" wraps to "01" through % 12. The year is
		// left alone, and the true return value is how the caller learns it must step the year.
		int day = Integer.valueOf(targetDd) + 1;
		if(day <= daysOfMonth){
			targetDd = df.format(day);
			return false;
		}
		targetDd = "01";
		targetMm = df.format(Integer.valueOf(targetMm) % 12 + 1);
		return true;
	}
}
