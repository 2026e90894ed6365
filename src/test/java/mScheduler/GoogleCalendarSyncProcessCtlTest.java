/*
 * Tests GoogleCalendarSyncProcessCtl against a local calendar server that the class starts once
 * before all tests and stops after them. The main test puts two entries only in a .jsm book and
 * two only in the calendar, and lists one calendar entry for deletion. It also adds an all-day
 * event straight through GData, runs the sync twice, and then checks the calendar, the book in
 * memory and the book reread from disk. The other tests cross the 25-entry page with 26 entries
 * and expect -1 for a bad password. Nothing clears the server between tests, so its entries are
 * shared by all of them.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;

import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.When;

import commonData.UserInfo;
import configInfo.GoogleCalendarConfig;
import cylaTix.CylaTix;
import cylaTix.CylaTixGoogleCalendar;
import googleCalendarStandIn.GoogleCalendarStandIn;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import scheduleExtract.DelSchedule;

/**
 * Sync of a .jsm book with the Google Calendar stand-in, on 127.0.0.1:443 (the JVM's hosts file and
 * trust store come from the surefire argLine).
 */
public class GoogleCalendarSyncProcessCtlTest {
	/**
	 * Next year's number, so all dated entries lie in the future whichever day the test runs.
	 */
	private static final String YEAR = String.valueOf(LocalDate.now().getYear() + 1);
	private static GoogleCalendarStandIn standIn;
	private final UserInfo user = new UserInfo("taro", "Taro");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startStandIn() throws Exception {
		// The trust store named by the JVM properties is also opened as the server's key store
		// with the same password, so one file carries both the server key and the trust the GData
		// client needs.
		standIn = new GoogleCalendarStandIn(443, "taro@example.com", "secret",
				System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"));
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	/**
	 * The password is a parameter so the last test can sign in with a wrong one while the server
	 * accepts only "secret".
	 */
	private static GoogleCalendarConfig config(String password) {
		GoogleCalendarConfig config = new GoogleCalendarConfig();
		config.setCalendar_url("https://localhost" + GoogleCalendarStandIn.FEED_PATH);
		config.setUserid("taro@example.com");
		config.setPassword(password);
		return config;
	}

	/**
	 * Example: entry("Review", "03", "10") runs from 10:00 to 11:30 on YEAR-03-10 in Room A.
	 */
	private static ScheduleData entry(String title, String mm, String dd) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title);
		sd.setPlace("Room A");
		sd.setS_date(new DateInfo(YEAR, mm, dd, "10", "00"));
		sd.setE_date(new DateInfo(YEAR, mm, dd, "11", "30"));
		return sd;
	}

	/**
	 * Keys are collected in list order, so the equality checks below compare order as well as
	 * content.
	 */
	private static List<String> keys(CylaTix book) {
		List<String> keys = new ArrayList<String>();
		for (ScheduleData sd : book.getScheduleListAfterDateInfo(new DateInfo())) {
			keys.add(sd.createScheduleDataKey());
		}
		return keys;
	}

	@Test
	public void syncAddsBothWaysOnceAndDeletesTheDeletedEntry() throws Exception {
		// Review and Meeting start out only in the book; Trip and Cancelled start out only in the
		// calendar.
		ScheduleData review = entry("Review", "03", "10");
		ScheduleData meeting = entry("Meeting", "04", "02");
		ScheduleData trip = entry("Trip", "05", "20");
		ScheduleData cancelled = entry("Cancelled", "06", "01");
		File jsm = new File(tmp.getRoot(), "taro.jsm");
		CylaTix book = new CylaTix(user, jsm.getPath());
		assertEquals(0, book.addScheduleData(new ArrayList<ScheduleData>(Arrays.asList(review, meeting))));
		assertEquals(0, book.readScheduleData(new DateInfo()));
		GoogleCalendarConfig config = config("secret");
		assertEquals(0, new CylaTixGoogleCalendar(user, config)
				.addScheduleData(new ArrayList<ScheduleData>(Arrays.asList(trip, cancelled))));
		// A new object with the same fields as Cancelled, not the one that was added, so the sync
		// must recognise the entry to delete by its content rather than by reference.
		DelSchedule delSchedule = new DelSchedule();
		delSchedule.addScheduleData(entry("Cancelled", "06", "01"));
		// An all-day event has date-only times.
		CalendarService service = new CalendarService("test");
		service.setUserCredentials("taro@example.com", "secret");
		// Added through GData directly; it stays among the server's titles but appears in no
		// expected key list, so neither the book nor the calendar read returns it.
		CalendarEventEntry holiday = new CalendarEventEntry();
		holiday.setTitle(new PlainTextConstruct("Holiday"));
		holiday.setContent(new PlainTextConstruct(""));
		holiday.addTime(new When());
		holiday.getTimes().get(0).setStartTime(DateTime.parseDate(YEAR + "-01-04"));
		holiday.getTimes().get(0).setEndTime(DateTime.parseDate(YEAR + "-01-05"));
		service.insert(new URL(config.getCalendar_url()), holiday);

		GoogleCalendarSyncProcessCtl ctl = new GoogleCalendarSyncProcessCtl(user, config, book);
		// The second run must add nothing more: the title check below expects each entry exactly
		// once.
		assertEquals(0, ctl.sync2GoogleCalendar(delSchedule));
		assertEquals(0, ctl.sync2GoogleCalendar(delSchedule));

		List<String> all = Arrays.asList(review.createScheduleDataKey(), meeting.createScheduleDataKey(),
				trip.createScheduleDataKey());
		// Titles come back in the order stored: Trip from the direct add, Holiday, then Review and
		// Meeting copied up by the sync; Cancelled has been deleted.
		assertEquals(Arrays.asList("Trip", "Holiday", "Review", "Meeting"), standIn.getTitles());
		CylaTixGoogleCalendar calendar = new CylaTixGoogleCalendar(user, config);
		assertEquals(0, calendar.readScheduleData(new DateInfo()));
		assertEquals(all, keys(calendar));
		// The same three keys must show in the calendar read, the book in memory and the book
		// reread from the file, so the sync also wrote Trip into the .jsm file.
		assertEquals(all, keys(book));
		CylaTix reread = new CylaTix(user, jsm.getPath());
		assertEquals(0, reread.readScheduleData(new DateInfo()));
		assertEquals(all, keys(reread));
		assertEquals(4, Files.readAllLines(jsm.toPath()).size());
	}

	@Test
	public void readsAndDeletesPastTheFirstPageInJapanTime() throws Exception {
		// The calendar serves 25 entries a page.
		ArrayList<ScheduleData> july = new ArrayList<ScheduleData>();
		// Days 01 to 26 from %02d, so one entry falls on a second page.
		for (int i = 1; i <= 26; i++) {
			july.add(entry("July " + i, "07", String.format("%02d", i)));
		}
		CylaTixGoogleCalendar calendar = new CylaTixGoogleCalendar(user, config("secret"));
		assertEquals(0, calendar.addScheduleData(july));
		CalendarService service = new CalendarService("test");
		service.setUserCredentials("taro@example.com", "secret");
		// Asking for up to 100 entries in one page lets this raw query see every entry without
		// following next links.
		CalendarQuery all = new CalendarQuery(new URL(config("secret").getCalendar_url()));
		all.setMaxResults(100);
		List<Long> starts = new ArrayList<Long>();
		for (CalendarEventEntry e : service.query(all, CalendarEventFeed.class).getEntries()) {
			if (e.getTitle().getPlainText().equals("July 1")) {
				starts.add(e.getTimes().get(0).getStartTime().getValue());
			}
		}
		// Exactly one July 1 entry, stored as 10:00 at +09:00; getValue gives milliseconds since
		// the epoch, so this compares the instant (01:00 UTC), not the offset text.
		assertEquals(Arrays.asList(DateTime.parseDateTime(YEAR + "-07-01T10:00:00+09:00").getValue()), starts);

		// A count of 26 shows readScheduleData follows the feed past its first page; titles not
		// starting with July, such as ones left by the other tests, are not counted.
		assertEquals(0, calendar.readScheduleData(new DateInfo()));
		int read = 0;
		for (ScheduleData sd : calendar.getScheduleListAfterDateInfo(new DateInfo())) {
			read += sd.getTitle().startsWith("July") ? 1 : 0;
		}
		assertEquals(26, read);
		// Deleting with the same list must remove every July entry, including the one on the
		// second page.
		assertEquals(0, calendar.delScheduleData(july));
		for (String title : standIn.getTitles()) {
			assertEquals(false, title.startsWith("July"));
		}
	}

	@Test
	public void wrongPasswordGivesMinusOne() {
		CylaTix book = new CylaTix(user, new File(tmp.getRoot(), "taro.jsm").getPath());
		// The server answers a wrong password with 403, and the sync must report that as -1 rather
		// than throwing.
		assertEquals(-1, new GoogleCalendarSyncProcessCtl(user, config("wrong"), book).sync2GoogleCalendar(new DelSchedule()));
	}
}
