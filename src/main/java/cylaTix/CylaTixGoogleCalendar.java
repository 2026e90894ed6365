/*
 * Moves schedules between ScheduleData objects and a Google Calendar event feed through the GData
 * client. Each public method sets the JVM's HTTP proxy properties from the config and asks for the
 * password in a Swing dialog when none is stored. The answer is kept in the config for later
 * calls. It then logs in with a new CalendarService and clears the proxy host before returning.
 * Inserts build one event per item; deletes and reads gather every page of the feed and turn
 * entries back into ScheduleData through createSd, so both see the same fields. Results are 0, or
 * -1 after a caught client exception.
 */
package cylaTix;

import com.google.gdata.client.Query;
import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.Person;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.InvalidEntryException;
import com.google.gdata.util.ServiceException;

import commonData.UserInfo;

import configInfo.GoogleCalendarConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixGoogleCalendar extends CylaTix{
	private GoogleCalendarConfig googleCalendarConfig;
	public CylaTixGoogleCalendar(UserInfo userInfo,GoogleCalendarConfig googleCalendarConfig) {
		super(userInfo);
		this.googleCalendarConfig = googleCalendarConfig;
	}

	@Override
	public int addScheduleData(ArrayList<ScheduleData> sdList) {
		int result = 0;
		setProxy();
		if(googleCalendarConfig.getPassword()==null){
			googleCalendarConfig.setPassword(inputPassword());
		}
		// Each item is its own insert. The first exception returns -1 at once, so events already
		// inserted stay in the calendar and the remaining items are not sent.
		Iterator <ScheduleData>i = sdList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			try {
			CalendarEventEntry myEntry = new CalendarEventEntry();
			myEntry.setTitle(new PlainTextConstruct(sd.getTitle()));
			myEntry.setContent(new PlainTextConstruct(sd.getComment()));
			Person author = new Person("mScheduer", null,googleCalendarConfig.getUserid());
			myEntry.getAuthors().add(author);
			
			// The parts are joined as yyyy-mm-ddTHH:MM:00+09:00, so every getter must give
			// zero-padded digits for the string to parse. The times are Japan time, 9 hours ahead.
			DateTime startTime = DateTime.parseDateTime(sd.getS_date().getYyyy()+"-"+sd.getS_date().getMm()+"-"+sd.getS_date().getDd()+"T"+sd.getS_date().getHH()+":"+sd.getS_date().getMM()+":00+09:00");
			
			DateTime endTime = DateTime.parseDateTime(sd.getE_date().getYyyy()+"-"+sd.getE_date().getMm()+"-"+sd.getE_date().getDd()+"T"+sd.getE_date().getHH()+":"+sd.getE_date().getMM()+":00+09:00");
			
			When eventTimes = new When();
			eventTimes.setStartTime(startTime);
			eventTimes.setEndTime(endTime);
			myEntry.addTime(eventTimes);			
				 
			Where evLocation = new Where();
			evLocation.setValueString(sd.getPlace());
			
			myEntry.addLocation(evLocation);
			
			// A new service and login are made for every item, not once per call.
			CalendarService calService = new CalendarService("mScheduler");
			calService.setUserCredentials(googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
			URL postURL = createUrl(googleCalendarConfig);
			calService.insert(postURL,myEntry);
			}catch (MalformedURLException e) {
				unSetProxy();
				e.printStackTrace();
				return -1;		
			} catch (AuthenticationException e) {
				unSetProxy();
				e.printStackTrace();
				return -1;		
			} catch (IOException e) {
				unSetProxy();
				e.printStackTrace();
				return -1;
			} catch (ServiceException e) {
				unSetProxy();
				e.printStackTrace();
				return -1;
			}
		}
		unSetProxy();
		return result;
	}
	@Override
	public int delScheduleData(ArrayList<ScheduleData> sdList) {
		int result = 0;
		setProxy();
		if(googleCalendarConfig.getPassword()==null){
			googleCalendarConfig.setPassword(inputPassword());
		}
		// Fetches the whole feed, every page of it, and deletes every entry that compares equal to
		// any item of sdList. A rejected delete is logged, and the loops go on.
		try {
			URL postURL = createUrl(googleCalendarConfig);
			Query myQuery = new Query(postURL);
			CalendarService calService = new CalendarService("mScheduler");
			calService.setUserCredentials(googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
		
			// The first query returns only one page. addNextPages appends the rest so that the
			// match loop sees every event, not just the first page.
			CalendarEventFeed myResultsFeed = addNextPages(calService, calService.query(myQuery, CalendarEventFeed.class));
			if (myResultsFeed.getEntries().size()>0) {
				Iterator<CalendarEventEntry>i = myResultsFeed.getEntries().iterator(); 
				while(i.hasNext()) {
					CalendarEventEntry entry = i.next();
					// entrySd carries only the title, the places, the first start and end time and
					// the content, because that is all createSd copies.
					ScheduleData entrySd = createSd(entry);
					Iterator <ScheduleData>j= sdList.iterator();
					while(j.hasNext()){
						ScheduleData sd = j.next();

							
						// Every item of sdList is tried against each entry, so one entry matching
						// two items gets delete called twice.
						if(entrySd.compare(sd)){
							try{
								entry.delete();
							}catch(InvalidEntryException  e) {
								e.printStackTrace();
								System.out.println("InvalidEntryException: "+sd.createScheduleDataKey());
							}
						}
					}
					
				}				
			}
		}catch (MalformedURLException e) {
			unSetProxy();
			e.printStackTrace();
			// A failure sets -1 but still falls through to the unSetProxy and return below.
			result = -1;		
		} catch (AuthenticationException e) {
			unSetProxy();
			e.printStackTrace();
			result = -1;		
		} catch (IOException e) {
			unSetProxy();
			e.printStackTrace();
			result = -1;		
		} catch (ServiceException e) {
			unSetProxy();
			e.printStackTrace();
			result = -1;		
		}
		
		unSetProxy();
		return result;
	}

	@Override
	public int readScheduleData(DateInfo dateScope) {
		int result =0;
		setProxy();
		if(googleCalendarConfig.getPassword()==null){
			googleCalendarConfig.setPassword(inputPassword());
		}
		
		try {
			CalendarService calService = new CalendarService("mScheduler");
			calService.setUserCredentials(googleCalendarConfig.getUserid(), googleCalendarConfig.getPassword());
			CalendarQuery myQuery = new CalendarQuery(createUrl(googleCalendarConfig));
			// These lines only print parts of the configured URL to stdout.
			System.out.println("getAuthority : "+myQuery.getUrl().getAuthority());
			System.out.println("getFile : "+myQuery.getUrl().getFile());
			System.out.println("getHost : "+myQuery.getUrl().getHost());
			System.out.println("getPath : "+myQuery.getUrl().getPath());
			System.out.println("getPort : "+myQuery.getUrl().getPort());
			System.out.println("getProtocol : "+myQuery.getUrl().getProtocol());
			System.out.println("getQuery : "+myQuery.getUrl().getQuery());
			
			DateInfo nowDi = new DateInfo();
			// The lower bound is 00:00 Japan time on the 1st of the current month, the same start the
			// Garoon read uses.
			myQuery.setMinimumStartTime(DateTime.parseDateTime(nowDi.getYyyy()+"-"+nowDi.getMm()+"-"+"01"+"T00:00:00+09:00"));
			
			// Without a maximum start time, the query returns every event from the start of this
			// month on, across all pages.
			CalendarEventFeed myResultsFeed = addNextPages(calService, calService.query(myQuery, CalendarEventFeed.class));
			// The inherited maps are rebuilt from this feed alone.
			setFeed2JscheduleMap(myResultsFeed);
			} catch (MalformedURLException e) {
				unSetProxy();
				e.printStackTrace();
				result = -1;		
			} catch (AuthenticationException e) {
				unSetProxy();
				e.printStackTrace();
				result = -1;		
			} catch (IOException e) {
				unSetProxy();
				e.printStackTrace();
				result = -1;		
			} catch (ServiceException e) {
				unSetProxy();
				e.printStackTrace();
				result = -1;		
			}
			unSetProxy();
		return result;
	}

	/**
	 * The service answers a page at a time: the entries of every later page, each fetched from the
	 * next link of the page before, are added to feed.
	 */
	private CalendarEventFeed addNextPages(CalendarService calService, CalendarEventFeed feed) throws IOException, ServiceException{
		// page walks the chain while feed collects. With three pages, two getFeed calls run, and
		// the loop stops when the third page has no next link.
		for(CalendarEventFeed page = feed; page.getNextLink() != null; ){
			page = calService.getFeed(new URL(page.getNextLink().getHref()), CalendarEventFeed.class);
			feed.getEntries().addAll(page.getEntries());
		}
		return feed;
	}
	private void setFeed2JscheduleMap(CalendarEventFeed cef){
		createDataMap();
		Iterator <CalendarEventEntry> i = cef.getEntries().iterator();
		while (i.hasNext()) {
			CalendarEventEntry entry = i.next();
			ScheduleData sd = createSd(entry);
			addSchedule2ScheduleDataMap2(sd);
			addSchedule2DayScheduleDataMap(sd);
		}
	}
	private ScheduleData createSd(CalendarEventEntry entry) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle(entry.getTitle().getPlainText());
		// All locations are joined with no separator. An entry without one gets an empty place.
		String place = "";
		Iterator<Where> j = entry.getLocations().iterator();
		while (j.hasNext()) {
			Where location = j.next();
			place += location.getValueString();
		}
		sd.setPlace(place);
		
		// Only the first When is used. With none, s_date and e_date keep the values a new
		// ScheduleData starts with.
		if(entry.getTimes().size()>0){
			GoogleCalendarTime gct = new GoogleCalendarTime();
			// Only the leading yyyy-mm-ddTHH:MM digits are kept. Seconds and the zone offset are
			// dropped, so the hours stay as the feed wrote them and are not shifted to +09:00.
			gct.setGoogleCalendarTime(entry.getTimes().get(0).getStartTime().toString());
			sd.getS_date().setYyyy(gct.getYyyy());
			sd.getS_date().setMm(gct.getMm());
			sd.getS_date().setDd(gct.getDd());
			sd.getS_date().setHH(gct.getHH());
			sd.getS_date().setMM(gct.getMM());
			// gct is reused. If the end text does not match, the end date silently takes the
			// start's values.
			gct.setGoogleCalendarTime(entry.getTimes().get(0).getEndTime().toString());
			sd.getE_date().setYyyy(gct.getYyyy());
			sd.getE_date().setMm(gct.getMm());
			sd.getE_date().setDd(gct.getDd());
			sd.getE_date().setHH(gct.getHH());
			sd.getE_date().setMM(gct.getMM());
		}
		sd.setComment(entry.getPlainTextContent());
		return sd;		
	}
	/**
	 * On a malformed configured URL this prints the error and throws it on to the caller.
	 */
	private URL createUrl(GoogleCalendarConfig gcc) throws MalformedURLException{
		URL url = null;
		try{
			url = new URL(gcc.getCalendar_url());
		}catch(Exception e){
			e.printStackTrace();
			// Rethrowing the caught Exception fits the throws clause because MalformedURLException
			// is the only checked exception the try block can raise.
			throw e;
		}
		return url;
	}
	private void setProxy(){
		// The properties are JVM-wide and hold for every HTTP connection in the process until
		// cleared. With no host configured, nothing is set.
		if(googleCalendarConfig.getProxyHost()!=null){
			System.setProperty("http.proxyHost",googleCalendarConfig.getProxyHost());
			System.setProperty("http.proxyPort",googleCalendarConfig.getProxyPort());
		}
	}
	private void unSetProxy(){
		if(googleCalendarConfig.getProxyHost()!=null){
			// Only the host is cleared. http.proxyPort stays set after the first call with a
			// proxy.
			System.clearProperty("http.proxyHost");
		}
	}
	/**
	 * Holds one parsed time as digit strings, each empty until a match fills it. One instance is
	 * parsed twice per entry: first the start, then the end.
	 */
	private class GoogleCalendarTime{
		private String yyyy = "";
		private  String mm = "";
		private  String dd = "";
		private  String HH = "";
		private  String MM = "";
		public GoogleCalendarTime(){
			
		}
		/* "yyyy-mm-ddTHH:MM" 形式の先頭部分から年月日時分を取り出す */
		public void setGoogleCalendarTime(String timeInfo){
			Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2})");
			Matcher matcher = pattern.matcher(timeInfo);
			// All five groups are required, so a match fills every field at once. Text without a
			// T-time part fails find and leaves the fields as they were.
			if(matcher.find()){
				if(matcher.group(1)!=null){
					yyyy = matcher.group(1);
				}
				if(matcher.group(2)!=null){
					mm = matcher.group(2);
				}
				if(matcher.group(3)!=null){
					dd = matcher.group(3);
				}
				if(matcher.group(4)!=null){
					HH = matcher.group(4);
				}
				if(matcher.group(5)!=null){
					MM = matcher.group(5);
				}			
			}
		}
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
		public String getDd() {
			return dd;
		}
		public void setDd(String dd) {
			this.dd = dd;
		}
		public String getHH() {
			return HH;
		}
		public void setHH(String hH) {
			HH = hH;
		}
		public String getMM() {
			return MM;
		}
		public void setMM(String mM) {
			MM = mM;
		}
	}
	private String inputPassword(){
		// Cancelling the dialog gives null, so no password is stored and the next call asks again.
		return JOptionPane.showInputDialog("Please input password");
	}
}
