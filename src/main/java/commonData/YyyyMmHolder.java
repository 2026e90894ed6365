/*
 * Holds a year and a two-digit month as strings and can step to the next month.
 */
package commonData;

import java.text.DecimalFormat;

/**
 * The year and month part of YyyyMmDdHolder.
 */
public class YyyyMmHolder {
	private String yyyy = "";
	private String mm = "";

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
	/**
	 * 翌月にする "12" は翌年の "01" になる
	 */
	public void incrementMm(){
		int month = Integer.valueOf(mm) + 1;
		// Example: "12" gives 13, so the month becomes 1 and "2026" becomes "2027". The year is
		// rebuilt with Integer.toString and is not padded.
		if(month > 12){
			month = 1;
			yyyy = Integer.toString(Integer.valueOf(yyyy) + 1);
		}
		mm = new DecimalFormat("00").format(month);
	}
}
