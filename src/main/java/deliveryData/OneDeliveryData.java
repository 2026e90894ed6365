/*
 * Summarises one day of schedules for one project unit or project code. Each schedule passes
 * through a filter on owner and start day. A schedule that passes widens the inherited start and
 * end through updateStartDi and updateEndDi, adds phase or work text to a comma-joined comment, is
 * appended to the inherited sdList, and adds its minutes to workTimeByMinute.
 */
package deliveryData;

import commonData.YyyyMmDdHolder;

import cylaTix.OneDayScheduleData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.ScheduleData;

public class OneDeliveryData extends OneDayScheduleData{

	private String projectUnit;
	private String projectCode;
	private String comment;

	// constructor
	public OneDeliveryData(YyyyMmDdHolder yyyyMmDd,String projectUnit,String projectCode){
		super(yyyyMmDd);
		// new String(null) throws NullPointerException, so both the unit and the code must be
		// non-null.
		this.projectUnit   = new String(projectUnit);
		this.projectCode   = new String(projectCode);
		this.comment = "";
		// Minutes start at zero, and only schedules that pass the filter add to them.
		this.workTimeByMinute = 0;
	}

	/*
	 * oneDeliveryDataを作成する
	 */
	public void createOneDeliveryData(ArrayList<ScheduleData> sdList,boolean projectUnitFlag,boolean phaseFlag,boolean workFlag){
		// Schedules are handled one by one in list order. That order fixes the order in sdList and
		// in the comment.
		Iterator<ScheduleData> i = sdList.iterator();

		while (i.hasNext()) {
			ScheduleData sd = i.next();
			addSchedule(sd,projectUnitFlag,phaseFlag,workFlag);
		}
	}

	private void addSchedule(ScheduleData sd,boolean projectUnitFlag,boolean phaseFlag,boolean workFlag){
		// 条件チェック
		if(!checkData(sd,projectUnitFlag)){
			return;
		}

		updateStartDi(sd.getS_date());
		updateEndDi(sd.getE_date());

		// コメントの作成
		if(phaseFlag){comment = addComment(comment,sd.getPhaseName());}
		if(workFlag) {comment = addComment(comment,sd.getWork());}

		// スケジュールの追加
		this.sdList.add(sd);

		// 工数の計算
		this.workTimeByMinute += sd.getTimeByMinute();
	}
	
	private String addComment(String beforeComment,String addString){
		// コメントの内容が一致する場合は再コメントしない
		Pattern pattern = Pattern.compile(Pattern.quote(addString));
		Matcher matcher = pattern.matcher(beforeComment);
		if(matcher.find()){
			return beforeComment;
		}

		// The comma is added even to an empty comment. Starting from "" and adding "Design" gives
		// ",Design", and then adding "Review" gives ",Design,Review".
		return beforeComment + "," + addString;
	}

	
	private boolean checkData(ScheduleData sd,boolean projectUnitFlag){
		// PrjとPJUのチェック
		if(projectUnitFlag){
			if(!sd.getProjectUnitName().equals(projectUnit)){return false;}
		}else{
			if(!sd.getPrj_code().equals(projectCode)){return false;}
		}
		
		// 日付のチェック
		if(!(sd.getS_date().getYyyy().equals(this.yyyyMmDd.getYyyy()) && sd.getS_date().getMm().equals(this.yyyyMmDd.getMm()) && sd.getS_date().getDd().equals(this.yyyyMmDd.getDd()))){
			return false;
		}

		return true;
	}
	
	public String getComment(){
		return this.comment;
	}
}
