/*
 * Builds one OneDeliveryData per calendar day from a start day through an end day. For each day it
 * takes that day's schedules from the CylaTix source, and OneDeliveryData filters and sums them.
 * The results are stored under each day's key. getOneDeliveryDataList walks the same range again
 * and returns the entries in day order. createDeliveryData must run first, because it sets every
 * field that the list method reads.
 */
package deliveryData;

import commonData.YyyyMmDdHolder;

import cylaTix.CylaTix;

import java.util.ArrayList;
import java.util.HashMap;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import workMasterData.ProjectItem;

public class DeliveryData {

	String projectUnitName;
	ProjectItem projectItem;
	YyyyMmDdHolder startYyyyMmDd;
	YyyyMmDdHolder endYyyyMmDd;
	HashMap<String,OneDeliveryData> deliveryDataMap;

	/*
	 * deliverDataを作成する
	 */
	public void createDeliveryData(CylaTix jsd,String projectUnitName,ProjectItem projectItem,YyyyMmDdHolder startYyyyMmDd,YyyyMmDdHolder endYyyyMmDd,boolean projectUnitFlag,boolean phaseFlag,boolean workFlag){
		this.projectUnitName = projectUnitName;
		this.projectItem = projectItem;
		// New holders are built from the start and end parts, so the stored range is a separate
		// object from the caller's.
		this.startYyyyMmDd = new YyyyMmDdHolder(startYyyyMmDd.getYyyy(),startYyyyMmDd.getMm(),startYyyyMmDd.getDd());
		this.endYyyyMmDd = new YyyyMmDdHolder(endYyyyMmDd.getYyyy(),endYyyyMmDd.getMm(),endYyyyMmDd.getDd());
		
		// 初期化
		this.deliveryDataMap = new HashMap<String,OneDeliveryData>();
		// A separate cursor is needed because inclementDd changes the holder it is called on.
		// Advancing the caller's start holder would alter the caller's object.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder(startYyyyMmDd.getYyyy(),startYyyyMmDd.getMm(),startYyyyMmDd.getDd());
		while(isTargetSmallerThanEnd(targetYyyyMmDd,endYyyyMmDd)){
			ArrayList<ScheduleData> sdList = jsd.getDayScheduleList2(targetYyyyMmDd);

			OneDeliveryData oneDeliveryData = new OneDeliveryData(targetYyyyMmDd,projectUnitName,projectItem.getCode());
			oneDeliveryData.createOneDeliveryData(sdList,projectUnitFlag,phaseFlag,workFlag);
			// Days are keyed by getYyyyMmDdKey. A repeated key would replace the earlier entry.
			// For a three-day range the map ends with three entries.
			deliveryDataMap.put(targetYyyyMmDd.getYyyyMmDdKey(),oneDeliveryData);
			targetYyyyMmDd.inclementDd();
		}
	}
	
	private boolean isTargetSmallerThanEnd(YyyyMmDdHolder targetYyyyMmDd, YyyyMmDdHolder endYyyyMmDd){
		DateInfo targetDi = new DateInfo(targetYyyyMmDd.getYyyy(),targetYyyyMmDd.getMm(),targetYyyyMmDd.getDd(),"00","00");
		DateInfo endDi = new DateInfo(endYyyyMmDd.getYyyy(),endYyyyMmDd.getMm(),endYyyyMmDd.getDd(),"00","00");
		
		// Only a result of -1 from comparing end against target stops the walk; any other result,
		// 0 included, continues it. Both times are fixed at "00","00", so only the day parts
		// decide.
		if(endDi.compareDateInfo(targetDi) == -1){
			return false;
		}else{
			return true;
		}
	}
	
	public ArrayList<OneDeliveryData> getOneDeliveryDataList(){
		ArrayList<OneDeliveryData> result = new ArrayList<OneDeliveryData>();
		// A fresh cursor from the stored start is used, so the stored range stays unchanged for
		// later calls.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder(startYyyyMmDd.getYyyy(),startYyyyMmDd.getMm(),startYyyyMmDd.getDd());
		
		while(isTargetSmallerThanEnd(targetYyyyMmDd,endYyyyMmDd)){
			OneDeliveryData oneDeliveryData;
			// This covers a day whose key is absent from the map. That day gets an entry with no
			// schedules, so the list still has one element per day.
			if(deliveryDataMap.containsKey(targetYyyyMmDd.getYyyyMmDdKey())){
				// 対象日が存在する場合
				oneDeliveryData = deliveryDataMap.get(targetYyyyMmDd.getYyyyMmDdKey());
			}else{
				// 対象日が存在しない場合
				oneDeliveryData = new OneDeliveryData(targetYyyyMmDd,projectUnitName,projectItem.getCode());
			}
			
			result.add(oneDeliveryData);
			targetYyyyMmDd.inclementDd();
		}
		return result;
	}
}
