/*
 * Keeps month-panel display settings as strings. Each setter parses its input and stores it only
 * when it is in range; otherwise the old value, initially "", stays and any parse error is only
 * printed. The numeric getters convert the stored strings and fall back to defaults when nothing
 * was stored.
 */
package configInfo;

/**
 * digester 設定クラス
 *             holizontal_ratio dnd_ratio   start_HH end_HH
 * <holizontal_ratio>0.5</holizontal_ratio><dnd_ratio>15</dnd_ratio><start_HH>8</start_HH><end_HH>22</end_HH>
 *
 */
public class MonthPanelConfig {

	public MonthPanelConfig(){
		holizontal_ratio = "";
		dnd_ratio        = "";
		start_HH         = "";
		end_HH           = "";
	}

	public String getHolizontal_ratio() {
		return holizontal_ratio;
	}

	public void setHolizontal_ratio(String holizontal_rate) {
		//  0より大きく 10より小さい
		try{
			double rate = Double.valueOf(holizontal_rate);
			if( rate > 0.0 && rate < 10.0)
				this.holizontal_ratio = holizontal_rate;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public String getDnd_ratio() {
		return this.dnd_ratio;
	}

	public void setDnd_ratio(String dnd_rate) {
		//  0より大きく 60より小さい
		try{
			int ratio = Integer.valueOf(dnd_rate);
			if( ratio > 0 && ratio < 60)
				this.dnd_ratio = dnd_rate;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getStart_HH() {
		return start_HH;
	}

	public void setStart_HH(String start_time) {
		//  0より大きく 12より小さい
		try{
			int startHH = Integer.valueOf(start_time);
			// Both ends are excluded, so "8" is accepted while "0" and "12" are rejected.
			if( startHH> 0 && startHH < 12)
				this.start_HH = start_time;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getEnd_HH() {
		return this.end_HH;
	}

	public void setEnd_HH(String end_time) {
		//  12より大きく 36より小さい
		try{
			int endHH = Integer.valueOf(end_time);
			if( endHH> 12 && endHH < 36)
				this.end_HH = end_time;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public double getHolizontai_ratio_double(){
		if(this.holizontal_ratio.equals("")){
			return 0.5;
		}
		return Double.valueOf(this.holizontal_ratio);
	}
	public int getDndRatioInt(){
		// Only the exact string "15" gives 15. Any other value, such as "20", which setDnd_ratio
		// accepts, gives 30.
		if(this.dnd_ratio.equals("15")){
			return 15;
		}
		return 30;
	}
	public int getStartHHint(){
		if(this.start_HH.equals("")){
			return 8;
		}
		// A non-empty value has already passed setStart_HH's parse, so it converts here without
		// error.
		return Integer.valueOf(this.start_HH);
	}
	public int getEndHHint(){
		if(this.end_HH.equals("")){
			return 22;
		}
		return Integer.valueOf(this.end_HH);
	}
	private String holizontal_ratio;
	private String dnd_ratio       ;
	private String start_HH        ;
	private String end_HH          ;

}
