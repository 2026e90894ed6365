/*
 * Holds one schedule entry as a row for the spreadsheet CSV, built from a ScheduleData plus the
 * user, project name and upper phase name that the caller has already looked up. The constructor
 * copies the entry's start year, month and day into its own holder and also keeps the start
 * DateInfo itself. RenteTec's writer takes the day columns from the holder and the hour and minute
 * columns from that DateInfo. Every field also has a plain setter, so the no-argument constructor
 * can be followed by setters instead.
 */
package renteTec;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class OneRenteTec {
	private UserInfo userInfo;			//  name,id
	private YyyyMmDdHolder YyyyMmDd;	//	作業を行った年月日
	private String projectUnitName;		//	プロジェクトユニット名
	private String prjCode;				//  プロジェクトコード
	private String prjName;
	private String phase;				//　フェイズ名
	private String work;				//  作業名
	private double workTime;			//	作業時間
	private double phaseResultRatio;	//	フェイズリストのResultRatio
	private double progressRatio;		//	スケジュールに記載されたProgressRatio
	private DateInfo sDate;				//　スケジュールの開始年月日時分
	private String upperPhaseName;		//　上位フェイズ名
	private String title;				//　スケジュールのタイトル
	
	
	
	
	public OneRenteTec() {
	}

	/**
	 * The entry's start date must be non-null, since it is read several times here; workTime takes
	 * the entry's time in hours as getTimeByHour returns it.
	 */
	public OneRenteTec(ScheduleData sd,UserInfo userInfo,String prjName,String upperPhaseName){
		this.userInfo = userInfo;
		// A new holder, so a later setYyyyMmDd or a change to this holder leaves the schedule
		// entry's date untouched.
		YyyyMmDd = new YyyyMmDdHolder();
		YyyyMmDd.setYyyy(sd.getS_date().getYyyy());
		YyyyMmDd.setMm(sd.getS_date().getMm());
		YyyyMmDd.setDd(sd.getS_date().getDd());
		projectUnitName = sd.getProjectUnitName();
		prjCode = sd.getPrj_code();
		this.prjName = prjName;
		phase = sd.getPhaseName();
		work = sd.getWork();
		workTime = sd.getTimeByHour();
		// Nothing in the entry feeds this ratio; it stays 0 until setPhaseResultRatio is called.
		phaseResultRatio = 0;
		progressRatio = sd.getProgressRatio();
		// Unlike the day fields copied above, this shares the entry's DateInfo object, so a change
		// made to it through sd is seen here too.
		sDate = sd.getS_date();
		this.upperPhaseName = upperPhaseName;
		title = sd.getTitle();
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public YyyyMmDdHolder getYyyyMmDd() {
		return YyyyMmDd;
	}
	public void setYyyyMmDd(YyyyMmDdHolder yyyyMmDd) {
		YyyyMmDd = yyyyMmDd;
	}
	public String getProjectUnitName() {
		return projectUnitName;
	}
	public void setProjectUnitName(String projectUnitName) {
		this.projectUnitName = projectUnitName;
	}
	public String getPrjCode() {
		return prjCode;
	}
	public void setPrjCode(String prjCode) {
		this.prjCode = prjCode;
	}
	public String getPrjName() {
		return prjName;
	}
	public void setPrjName(String prjName) {
		this.prjName = prjName;
	}
	public String getPhase() {
		return phase;
	}
	public void setPhase(String phase) {
		this.phase = phase;
	}
	public String getWork() {
		return work;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public double getWorkTime() {
		return workTime;
	}

	public void setWorkTime(double workTime) {
		this.workTime = workTime;
	}
	public double getPhaseResultRatio() {
		return phaseResultRatio;
	}
	public void setPhaseResultRatio(double phaseResultRatio) {
		this.phaseResultRatio = phaseResultRatio;
	}
	public double getProgressRatio() {
		return progressRatio;
	}
	public void setProgressRatio(double progressRatio) {
		this.progressRatio = progressRatio;
	}
	public DateInfo getSDate() {
		return sDate;
	}
	public void setSDate(DateInfo date) {
		sDate = date;
	}
	public String getUpperPhaseName() {
		return upperPhaseName;
	}
	public void setUpperPhaseName(String upperPhaseName) {
		this.upperPhaseName = upperPhaseName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
