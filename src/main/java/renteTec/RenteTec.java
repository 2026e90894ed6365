/*
 * Gathers every user's schedule entries that fall inside a date range into OneRenteTec rows, then
 * writes them as a CSV file. The constructor walks each user's schedule list, filters it with
 * isScopeOn and resolves the project and upper phase names through the project unit list and phase
 * map. writeCsvFile opens the file and hands it to writeBody, which writes the header and then one
 * line per row in list order. Failures are printed and turned into negative return codes rather
 * than thrown.
 */
package renteTec;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import workMasterData.PhaseInfoListMap;
import workMasterData.ProjectUnitList;

public class RenteTec {
	/**
	 * Filled in user order, then in the order each user's schedule list returns its entries.
	 */
	private ArrayList<OneRenteTec> renteTecList=new ArrayList<OneRenteTec>();
	
	public RenteTec() {
	}
	
	public RenteTec(AllUserCylaTix aujsd,ArrayList<UserInfo> userInfoList,ProjectUnitList projectUnitList,PhaseInfoListMap phaseInfoListMap,YyyyMmDdHolder startYyyyMmDd,YyyyMmDdHolder endYyyyMmDd){
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()){
			UserInfo userInfo = i.next();
			// Asks for the user's whole list; the range filter is applied afterwards by isScopeOn.
			DateInfo di = new DateInfo("0000","00","00","00","00");
			ArrayList<ScheduleData> allScdList = aujsd.getCylaTix(userInfo).getScheduleListAfterDateInfo(di);
			Iterator<ScheduleData> j = allScdList.iterator();
			while(j.hasNext()){
				ScheduleData sd = j.next();
				if(isScopeOn(sd,startYyyyMmDd,endYyyyMmDd)){
					// These lookups are not caught, so any exception they raise propagates out of
					// the constructor.
					String prjName = projectUnitList.getProjectUnit(sd.getProjectUnitName()).getProjectItems().getProjectName(sd.getPrj_code());
					String upperPhaseName = phaseInfoListMap.getUpperPhaseName(projectUnitList.getProjectUnit(sd.getProjectUnitName()).getPhaseListFiles().makePhaseFileNameList(),sd.getPhaseName(),2);
					OneRenteTec owrd = new OneRenteTec(sd,userInfo,prjName,upperPhaseName);
					renteTecList.add(owrd);
				}
			}
		}
	}
	
	
	/**
	 * Both bounds are inclusive: an entry is kept unless its start compares as exactly -1 against
	 * the start day at 00:00, or its end compares as exactly 1 against the end day at 23:59. For
	 * example, an entry ending at 23:59 on the end day compares 0 and is kept, while one ending at
	 * 00:00 the next day compares 1 and is dropped.
	 */
	private boolean isScopeOn(ScheduleData sd,YyyyMmDdHolder startYyyyMmDd,YyyyMmDdHolder endYyyyMmDd){
		DateInfo sDi = new DateInfo(startYyyyMmDd.getYyyy(),startYyyyMmDd.getMm(),startYyyyMmDd.getDd(),"00","00");
		if(sd.getS_date().compareDateInfo(sDi)==-1){
			return false;
		}else{
			DateInfo eDi = new DateInfo(endYyyyMmDd.getYyyy(),endYyyyMmDd.getMm(),endYyyyMmDd.getDd(),"23","59");
			if(sd.getE_date().compareDateInfo(eDi)==1){
				return false;
			}else{
				return true;
			}
		}
	}
	
	
	
	
	/**
	 * 表計算用CSVファイルを作成する
	 * @param file 作成するCSVファイルを指定する
	 * @return　エラーの場合0以下(-1;ファイルIO系でのエラー，-2:writeBodyでのエラー)
	 */
	public int  writeCsvFile(File file){
		BufferedWriter bw = null;
		try{
			// OutputStreamWriter with no charset named writes in the platform default encoding.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
			int ret1 = writeBody(bw);
			if(ret1<0){
				bw.close();
				return -2;
			}
			
			// Closing flushes the buffer; without it the last rows could stay unwritten.
			bw.close();
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．"+file.getPath());
			return -1;
		}
		return 0;
	}

	/**
	 * Stops at the first row that fails, so the file can be left holding only the header and the
	 * rows before it.
	 */
	private int writeBody(BufferedWriter bw){
		try{
			int ret = this.writeRenteTecHeader(bw);
			if(ret<0){
				System.err.println("ファイル入出力で不正な処理が発生しました．-1");
				return -1;
			}
			Iterator<OneRenteTec> i = renteTecList.iterator();
			while(i.hasNext()){
				OneRenteTec owrd = i.next();
				int ret1 = this.writeOneRenteTec(bw, owrd);
				if(ret1<0){
					System.err.println("ファイル入出力で不正な処理が発生しました．-2");
					return -2;
				}			
			}
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．-3");
			return -3;
		}
		return 0;
	}
	


	
	/**
	 * The column order here must match the field order in writeOneRenteTec.
	 */
	private int writeRenteTecHeader(BufferedWriter bw){
		try{
			bw.write("user,yyyy,mm,dd,HH,MM,project_unit_name,project_code,project_name,title,upper_phase,phase,work,workTime,progressRatio");
			bw.newLine();
		}catch(Exception e){
			e.printStackTrace();
			System.err.println("ファイル入出力で不正な処理が発生しました．-1");
			return -1;
		}
		return 0;
	}
	
	private int writeOneRenteTec(BufferedWriter bw,OneRenteTec owrd){
		try{
			// Values are joined with no quoting, so each line has the header's 15 columns only
			// while no value contains a comma; a null value is written as the text null.
			bw.write(owrd.getUserInfo().getUserId()+","+owrd.getYyyyMmDd().getYyyy()+","+owrd.getYyyyMmDd().getMm()+","+owrd.getYyyyMmDd().getDd()+","+owrd.getSDate().getHH()+","+owrd.getSDate().getMM()+","+owrd.getProjectUnitName()+","+owrd.getPrjCode()+","+owrd.getPrjName()+","+owrd.getTitle()+","+owrd.getUpperPhaseName()+","+owrd.getPhase()+","+owrd.getWork()+","+owrd.getWorkTime()+","+owrd.getProgressRatio());
			bw.newLine();
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}		
		return 0;
	}
	
}
