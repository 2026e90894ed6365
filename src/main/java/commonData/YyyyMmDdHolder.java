/*
 * Holds a calendar date as year, month and day strings split across a YyyyMmHolder and a
 * MmDdHolder. It caches the length of the current month in daysOfMonth, which setMm and
 * inclementDd recompute whenever the month changes. inclementDd hands that length to the day
 * holder to detect a move into the next month. compareYyyyMmDd orders two dates by turning both
 * into Calendar times.
 */
package commonData;

import java.util.Calendar;
import java.util.Date;

public class YyyyMmDdHolder {
	/**
	 * SAME_DATE, LARGE_DATE and SMALL_DATE match the signs returned by compareYyyyMmDd, and
	 * NOT_APPLICABLE is returned when either date cannot be parsed.
	 */
	public static final int SAME_DATE = 0;
	public static final int LARGE_DATE = 1;
	public static final int SMALL_DATE = -1;
	public static final int NOT_APPLICABLE = -2;
	/**
	 * Stays 0 after the default constructor until a month is set.
	 */
	private int daysOfMonth = 0;
	private YyyyMmHolder yyyyMm;
	private MmDdHolder mmDd;
	
	public YyyyMmDdHolder(){
		yyyyMm = new YyyyMmHolder();
		mmDd = new MmDdHolder();
		daysOfMonth = 0;
	}
	public YyyyMmDdHolder(String yyyy, String mm, String dd){
		yyyyMm = new YyyyMmHolder();
		mmDd = new MmDdHolder();
		
		// The year must be set before setMm, because setMm reads getYyyy to work out the month
		// length.
		setYyyy(yyyy);
		setMm(mm);
		setDd(dd);
		
		// Computed directly here whether or not setMm recomputed it. For example, "2024" and "02"
		// give 29.
		daysOfMonth = calcDaysOfMonth(Integer.valueOf(yyyy) , Integer.valueOf(mm));
	}
	public String getYyyy(){
		return yyyyMm.getYyyy();
	}
	public void setYyyy(String yyyy){
		yyyyMm.setYyyy(yyyy);
	}
	public String getMm(){
		return yyyyMm.getMm();
	}
	public void setMm(String mm){
		// mmが違う場合のみ、処理をする
		if(    yyyyMm.getMm().equals("")
		    || Integer.valueOf(yyyyMm.getMm()) != Integer.valueOf(mm)){
			yyyyMm.setMm(mm);
			mmDd.setTargetMm(mm);
			
			// Recomputed only on a real month change, since the day holder uses daysOfMonth as its
			// limit.
			this.daysOfMonth = calcDaysOfMonth(Integer.valueOf(this.getYyyy()) , Integer.valueOf(mm));
		}
	}
	public String getDd(){
		return mmDd.getTargetDd();
	}
	public void setDd(String dd){
		mmDd.setTargetDd(dd);
	}
	public String getYyyyMmDdKey(){
		// The strings are joined exactly as stored, so their padding decides the key's width:
		// "2024", "03" and "05" give "20240305".
		return this.getYyyy() + this.getMm() + this.getDd();
	}
	/**
	 * ddに1加算する 月をまたぐ場合は月も加算する
	 */
	public void inclementDd(){
		// incrementDd returns true when the day passed daysOfMonth, and only then is the
		// year-month advanced and the new month's day count worked out.
		if(mmDd.incrementDd(daysOfMonth)){
			yyyyMm.incrementMm();
			daysOfMonth = calcDaysOfMonth(Integer.valueOf(getYyyy()), Integer.valueOf(getMm()));
		}
		else{
			// Keeps the year-month holder's month equal to the day holder's target month when no
			// month boundary was crossed.
			yyyyMm.setMm(mmDd.getTargetMm());
		}
	}
	/**
	 * 指定されたyyyy mmの日数を返す
	 * @param yyyy
	 * @param mm
	 * @return
	 */
	private int calcDaysOfMonth(int yyyy , int mm){
		Calendar cal = Calendar.getInstance();
		// 月末日からの繰り上がりを防ぐため1日にしておく
		cal.set(Calendar.DAY_OF_MONTH, 1);
		try{
			cal.set(Calendar.YEAR,    Integer.valueOf(yyyy).intValue());
		}
		catch(NumberFormatException e){
			e.printStackTrace();
			System.err.println( this.getClass().getName() + " yyyy :" + yyyy);
		}
		// Calendar months are zero-based, so mm 2 becomes FEBRUARY, and getActualMaximum then
		// gives 28 for 2023 or 29 for 2024.
		cal.set(Calendar.MONTH,  mm - 1);
		
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	/**
	 * 自分の日付と対象の日付を比較する
	 * @param target
	 * @return	Date.compareToの結果 日付が解釈できない場合はNOT_APPLICABLE
	 */
    public int compareYyyyMmDd( YyyyMmDdHolder target ){
      try{
    	Calendar cal1 = Calendar.getInstance();
    	// clear leaves no seconds or milliseconds of the current time, and Calendar months are
    	// zero-based.
    	cal1.clear();
    	// The default Calendar is lenient, so an out-of-range day rolls over instead of failing:
    	// day 32 of January becomes 1 February.
    	cal1.set(	Integer.valueOf(this.getYyyy()).intValue(), 
    				Integer.valueOf(this.getMm()).intValue() - 1, 
    				Integer.valueOf(this.getDd()).intValue() , 
    				0, 0);
        Date mySelf = cal1.getTime();
        
    	Calendar cal2 = Calendar.getInstance();
    	cal2.clear();
    	cal2.set(Integer.valueOf(target.getYyyy()).intValue(), 
				Integer.valueOf(target.getMm()).intValue() - 1, 
				Integer.valueOf(target.getDd()).intValue() , 
				0, 0);
        Date comp = cal2.getTime();
        
        return (mySelf.compareTo(comp));
      }catch( Exception numberFoException ){
        return NOT_APPLICABLE;
      }
    }
}
