/*
 * Collects the schedule entries of one calendar day and summarises them. createOneDayScheduleData
 * keeps only the entries that start on the given day. For each one it widens startDi to the
 * earliest start and endDi to the latest end, and adds the entry's minutes to workTimeByMinute.
 * The getters then report the span, the worked time and the rest time, which is the span minus the
 * worked minutes.
 */
package cylaTix;

import commonData.YyyyMmDdHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class OneDayScheduleData {
	protected ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
	protected YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
	protected DateInfo startDi;
	protected DateInfo endDi;
	protected int workTimeByMinute;

	/**
	 * The date is copied into a fresh holder; startDi and endDi begin with empty HH and MM, which
	 * marks them as not yet set.
	 */
	public OneDayScheduleData(YyyyMmDdHolder yyyyMmDd){
		this.yyyyMmDd.setYyyy(yyyyMmDd.getYyyy());
		this.yyyyMmDd.setMm(yyyyMmDd.getMm());
		this.yyyyMmDd.setDd(yyyyMmDd.getDd());
		startDi = new DateInfo(yyyyMmDd.getYyyy(),yyyyMmDd.getMm(),yyyyMmDd.getDd(),"","");
		endDi = new DateInfo(yyyyMmDd.getYyyy(),yyyyMmDd.getMm(),yyyyMmDd.getDd(),"","");
		workTimeByMinute = 0;
	}
	
	public void createOneDayScheduleData(ArrayList<ScheduleData> sdList){
		Iterator<ScheduleData> i  = sdList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			addSchedule(sd);
		}
		return;
	}
	
	private void addSchedule(ScheduleData sd){
		if(!checkData(sd)) return; // 対象日以外の予定は無視
		updateStartDi(sd.getS_date());
		updateEndDi(sd.getE_date());
		sdList.add(sd);
		workTimeByMinute += sd.getTimeByMinute();
		return;
	}
	
	/**
	 * Matching is by exact string equality of year, month and day, so "5" and "05" do not match.
	 */
	private boolean checkData(ScheduleData sd){
		if((sd.getS_date().getYyyy().equals(yyyyMmDd.getYyyy()))
			&& (sd.getS_date().getMm().equals(yyyyMmDd.getMm()))
			&& (sd.getS_date().getDd().equals(yyyyMmDd.getDd()))){
			return true;
		}
		return false;
	}

    /**
     * An empty hour means no entry has been seen yet, so the first start is copied; later starts
     * replace it only when compareDateInfo returns -1. Copies keep the bound separate from the
     * entry's own DateInfo.
     */
    protected void updateStartDi(DateInfo di){
    	if(startDi.getHH().equals("")){
    		startDi = new DateInfo(di.getYyyy(), di.getMm(), di.getDd(), di.getHH(), di.getMM());
    	}else{
        	if(di.compareDateInfo(startDi) == -1){
        		startDi = new DateInfo(di.getYyyy(), di.getMm(), di.getDd(), di.getHH(), di.getMM());
        	}    		
    	}
    	return;
    }

    /**
     * Works like updateStartDi but keeps the latest end, replacing it when compareDateInfo returns
     * 1.
     */
    protected void updateEndDi(DateInfo di){
    	if(endDi.getHH().equals("")){
    		endDi = new DateInfo(di.getYyyy(), di.getMm(), di.getDd(), di.getHH(), di.getMM());
    	}
    	if(di.compareDateInfo(endDi) == 1){ // 大きい場合
    		endDi = new DateInfo(di.getYyyy(), di.getMm(), di.getDd(), di.getHH(), di.getMM());
    	}
    	return;
    }
    
    public String getDd(){
    	return  startDi.getDd();
    }
    
    public String getStartHH(){
    	return  startDi.getHH();
    }

    public String getStartMM(){
    	return startDi.getMM();
    }
    
    public String getEndHH(){
    	return endDi.getHH();
    }
    
    public String getEndMM(){
    	return endDi.getMM();
    }
    
	public String getWorkTime(){
		return Integer.toString(workTimeByMinute);
	}

	/**
	 * The total minutes split into whole hours and leftover minutes, e.g. 150 minutes gives "2"
	 * and "30".
	 */
	public String getWorkTimeHH(){
		return Integer.toString(workTimeByMinute/60);
	}

	public String getWorkTimeMM(){
		return Integer.toString(workTimeByMinute%60);
	}
	
	/**
	 * A temporary ScheduleData running from startDi to endDi reuses getTimeByMinute to measure the
	 * span; e.g. entries 09:00-12:00 and 13:00-18:00 give a span of 540 and work of 480 minutes,
	 * so rest is 60.
	 */
	private int getRestTimeByMinute(){
		if(workTimeByMinute == 0) return 0;
    	ScheduleData sd = new ScheduleData();
    	sd.getS_date().setYyyy(startDi.getYyyy());
    	sd.getS_date().setMm(startDi.getMm());
    	sd.getS_date().setDd(startDi.getDd());
    	sd.getS_date().setHH(startDi.getHH());
    	sd.getS_date().setMM(startDi.getMM());
    	sd.getE_date().setYyyy(endDi.getYyyy());
    	sd.getE_date().setMm(endDi.getMm());
    	sd.getE_date().setDd(endDi.getDd());
    	sd.getE_date().setHH(endDi.getHH());
    	sd.getE_date().setMM(endDi.getMM());
    	int totalTime = sd.getTimeByMinute();
    	int restTime = totalTime - workTimeByMinute;
    	return restTime;
	}
	/**
	 * The rest getters return empty text when no minutes were recorded; otherwise 60 rest minutes
	 * read as "1" and "0", or "1.00" by hour.
	 */
	public String getRestTimeHH(){
		if(workTimeByMinute == 0) return "";
		int restTime = getRestTimeByMinute();
		int restTimeHH = (restTime)/60;
		return Integer.toString(restTimeHH);
	}
	
	public String getRestTimeMM(){
		if(workTimeByMinute == 0) return "";
		int restTime = getRestTimeByMinute();
		int restTimeMM = (restTime)%60;
		return Integer.toString(restTimeMM);
	}

	public String getRestTimeByHour(){
		if(workTimeByMinute == 0) return "";
		double restTime = getRestTimeByMinute();
		double restTimeHour = (restTime)/60.0;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(restTimeHour);
	}	
	
	public ArrayList<ScheduleData> getSdList() {
		return sdList;
	}	

}
