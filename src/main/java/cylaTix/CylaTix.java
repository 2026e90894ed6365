package cylaTix;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * A user's schedule book. The base class keeps it in a .jsm file (UTF-8 text): a header line
 * "JSM", tab, user name; then one entry a line with the fields of FIELDS, tab-separated, where
 * a tab, a line break and a backslash in a value are written \t, \n and \\. The subclasses keep
 * their books in a service instead and only share the maps.
 */
public class CylaTix {
	static final String HEADER = "JSM\t";
	private static final String FIELDS = "start end title place comment eventCode projectUnitName prj_code phaseName work progressRatio";

	protected UserInfo userInfo;
	private File jsmFile;
	/** キーごとの予定 */
	private HashMap<String,ScheduleData> scheduleDataMap2;
	/** 開始日(yyyymmdd)ごとの予定 */
	private HashMap<String,ArrayList<ScheduleData>> dayScheduleDataMap;

	public CylaTix(UserInfo userInfo){
		this.userInfo = userInfo;
		createDataMap();
	}
	public CylaTix(UserInfo userInfo, String jsmFileName){
		this(userInfo);
		this.jsmFile = new File(jsmFileName);
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public String getUserName() {
		return userInfo.getUserName();
	}

	/**
	 * Reads the entries of the .jsm file that start at or after dateScope into the maps.
	 * @return 0, or -1 when the file can't be read
	 */
	public int readScheduleData(DateInfo dateScope){
		ArrayList<ScheduleData> sdList = readJsmFile();
		if(sdList == null) return -1;
		createDataMap();
		for(ScheduleData sd : sdList){
			if(sd.getS_date().compareDateInfo(dateScope) >= 0){
				addSchedule2ScheduleDataMap2(sd);
				addSchedule2DayScheduleDataMap(sd);
			}
		}
		return 0;
	}
	/**
	 * Appends the entries to the .jsm file, writing its header first when it is new.
	 */
	public int addScheduleData(ArrayList<ScheduleData> sdList){
		return writeJsmFile(sdList, true);
	}
	/**
	 * Rewrites the .jsm file without the entries that compare equal to one of sdList.
	 */
	public int delScheduleData(ArrayList<ScheduleData> sdList){
		ArrayList<ScheduleData> all = readJsmFile();
		if(all == null) return -1;
		all.removeIf(sd -> contains(sdList, sd));
		return writeJsmFile(all, false);
	}

	public void addSchedule(ScheduleData sd){
		ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
		sdList.add(sd);
		if(addScheduleData(sdList) < 0) return;
		addSchedule2ScheduleDataMap2(sd);
		addSchedule2DayScheduleDataMap(sd);
	}
	public void delSchedule(ScheduleData sd){
		ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
		sdList.add(sd);
		if(delScheduleData(sdList) < 0) return;
		scheduleDataMap2.remove(sd.createScheduleDataKey());
		ArrayList<ScheduleData> dayList = dayScheduleDataMap.get(dayKey(sd.getS_date().getYyyy(), sd.getS_date().getMm(), sd.getS_date().getDd()));
		if(dayList != null) dayList.removeIf(daySd -> daySd.compare(sd));
	}

	protected void createDataMap(){
		scheduleDataMap2 = new HashMap<String,ScheduleData>();
		dayScheduleDataMap = new HashMap<String,ArrayList<ScheduleData>>();
	}
	protected void addSchedule2ScheduleDataMap2(ScheduleData sd){
		scheduleDataMap2.put(sd.createScheduleDataKey(), sd);
	}
	protected void addSchedule2DayScheduleDataMap(ScheduleData sd){
		String key = dayKey(sd.getS_date().getYyyy(), sd.getS_date().getMm(), sd.getS_date().getDd());
		dayScheduleDataMap.computeIfAbsent(key, k -> new ArrayList<ScheduleData>()).add(sd);
	}

	/**
	 * A new list, in start order, of the entries that start at or after di.
	 */
	public ArrayList<ScheduleData> getScheduleListAfterDateInfo(DateInfo di){
		ArrayList<ScheduleData> result = new ArrayList<ScheduleData>();
		for(ScheduleData sd : scheduleDataMap2.values()){
			if(sd.getS_date().compareDateInfo(di) >= 0) result.add(sd);
		}
		result.sort(new Comparator<ScheduleData>(){
			public int compare(ScheduleData a, ScheduleData b){
				return a.getS_date().compareDateInfo(b.getS_date());
			}
		});
		return result;
	}
	/**
	 * A new list of the day's entries, empty when it has none.
	 */
	public ArrayList<ScheduleData> getDayScheduleList(String yyyy, String mm, String dd){
		ArrayList<ScheduleData> dayList = dayScheduleDataMap.get(dayKey(yyyy, mm, dd));
		return dayList == null ? new ArrayList<ScheduleData>() : new ArrayList<ScheduleData>(dayList);
	}
	public ArrayList<ScheduleData> getDayScheduleList2(YyyyMmDdHolder yyyyMmDd){
		return getDayScheduleList(yyyyMmDd.getYyyy(), yyyyMmDd.getMm(), yyyyMmDd.getDd());
	}
	/**
	 * The latest start, or now when the book is empty.
	 */
	public DateInfo getMaxSchduleDate(){
		DateInfo max = null;
		for(ScheduleData sd : scheduleDataMap2.values()){
			if(max == null || sd.getS_date().compareDateInfo(max) > 0) max = sd.getS_date();
		}
		return max == null ? new DateInfo() : max;
	}

	private static String dayKey(String yyyy, String mm, String dd){
		return yyyy + mm + dd;
	}
	private static boolean contains(ArrayList<ScheduleData> sdList, ScheduleData target){
		for(ScheduleData sd : sdList){
			if(sd.compare(target)) return true;
		}
		return false;
	}

	/**
	 * Appends the entries, or rewrites the file with them; the header goes first in a new file.
	 */
	private int writeJsmFile(ArrayList<ScheduleData> sdList, boolean append){
		try{
			StringBuilder sb = new StringBuilder();
			if(!append || !jsmFile.exists()) sb.append(HEADER).append(escape(getUserName())).append('\n');
			for(ScheduleData sd : sdList) sb.append(toLine(sd)).append('\n');
			Files.write(jsmFile.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
		}catch(IOException e){
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	/**
	 * The entries of the .jsm file, or null when it can't be read or has no header.
	 */
	private ArrayList<ScheduleData> readJsmFile(){
		ArrayList<ScheduleData> result = new ArrayList<ScheduleData>();
		try(BufferedReader br = Files.newBufferedReader(jsmFile.toPath(), StandardCharsets.UTF_8)){
			String line = br.readLine();
			if(line == null || !line.startsWith(HEADER)) return null;
			while((line = br.readLine()) != null){
				if(line.length() > 0) result.add(fromLine(line));
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return result;
	}
	private static String toLine(ScheduleData sd){
		String[] values = {toString(sd.getS_date()), toString(sd.getE_date()), sd.getTitle(), sd.getPlace(),
				sd.getComment(), sd.getEventCode(), sd.getProjectUnitName(), sd.getPrj_code(), sd.getPhaseName(),
				sd.getWork(), Double.toString(sd.getProgressRatio())};
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < values.length; i++){
			if(i > 0) sb.append('\t');
			sb.append(escape(values[i]));
		}
		return sb.toString();
	}
	private static ScheduleData fromLine(String line){
		String[] v = line.split("\t", -1);
		if(v.length != FIELDS.split(" ").length) throw new IllegalArgumentException("bad .jsm line: " + line);
		Iterator<String> i = java.util.Arrays.asList(v).iterator();
		ScheduleData sd = new ScheduleData();
		sd.setS_date(toDateInfo(i.next()));
		sd.setE_date(toDateInfo(i.next()));
		sd.setTitle(unescape(i.next()));
		sd.setPlace(unescape(i.next()));
		sd.setComment(unescape(i.next()));
		sd.setEventCode(unescape(i.next()));
		sd.setProjectUnitName(unescape(i.next()));
		sd.setPrj_code(unescape(i.next()));
		sd.setPhaseName(unescape(i.next()));
		sd.setWork(unescape(i.next()));
		sd.setProgressRatio(Double.parseDouble(i.next()));
		return sd;
	}
	/** "yyyy/mm/dd HH:MM" */
	private static String toString(DateInfo di){
		return di.getYyyy() + "/" + di.getMm() + "/" + di.getDd() + " " + di.getHH() + ":" + di.getMM();
	}
	private static DateInfo toDateInfo(String s){
		String[] v = s.split("[/ :]");
		return new DateInfo(v[0], v[1], v[2], v[3], v[4]);
	}
	static String escape(String s){
		if(s == null) return "";
		return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "");
	}
	static String unescape(String s){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			if(c == '\\' && i + 1 < s.length()){
				char n = s.charAt(++i);
				sb.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
