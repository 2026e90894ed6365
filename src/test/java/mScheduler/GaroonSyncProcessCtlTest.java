/*
 * Runs GaroonSyncProcessCtl and CylaTixGaroon against a local Garoon server that is started before
 * each test and stopped after it. The sync test writes a book to a jsm file and rereads it. It
 * then adds the entries Garoon lacks, checks that each added entry receives its Garoon event code,
 * and deletes one. Another test shows that a failed add or month read leaves the entry to be added
 * on the next call. The last two check reading another user's month and a failed login.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;

import commonData.UserInfo;
import configInfo.GaroonConfig;
import cylaTix.CylaTix;
import cylaTix.CylaTixGaroon;
import garoonStandIn.GaroonStandIn;
import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import scheduleExtract.DelSchedule;

/* Jobs 10 and 11 against the Garoon stand-in: taro (uid 7) logs in, hanako is uid 8. */
public class GaroonSyncProcessCtlTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private GaroonStandIn garoon;
	/**
	 * Midnight of today with its seconds left as they are; text() formats only to the minute, so
	 * the seconds never reach the server or the book.
	 */
	private final LocalDateTime today = LocalDateTime.now().withHour(0).withMinute(0);

	@Before public void start() throws Exception {
		// The server is built with 0, and its port is read back later to build every URL.
		garoon = new GaroonStandIn(0);
		garoon.addUser("taro", "secret", "7", "3");
		// Both users get the group "3", the gid later given to the second user in
		// readsAnotherUsersMonth.
		garoon.addUser("hanako", "pw", "8", "3");
	}
	@After public void stop() {garoon.stop();}

	/**
	 * Every URL points at the one local server; the password argument lets a test force a failed
	 * login.
	 */
	private GaroonConfig config(String password) {
		String u = "http://127.0.0.1:" + garoon.getPort();
		GaroonConfig c = new GaroonConfig();
		c.setUrl_login(u + "/login");
		c.setUrl_month(u + "/schedule/month");
		c.setUrl_get_add(u + "/schedule/add");
		c.setUrl_add(u + "/schedule/command_add");
		c.setUrl_del_confirm(u + "/schedule/delete");
		c.setUrl_del(u + "/schedule/command_delete");
		c.setUser_id("taro");
		c.setPassword(password);
		return c;
	}

	private static String text(LocalDateTime t) {return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));}
	private static DateInfo di(LocalDateTime t) {
		// Splits the "yyyy-MM-dd HH:mm" text by position into DateInfo fields.
		String s = text(t);
		return new DateInfo(s.substring(0, 4), s.substring(5, 7), s.substring(8, 10), s.substring(11, 13), s.substring(14));
	}
	private static ScheduleData sd(String title, LocalDateTime start) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title);
		sd.setS_date(di(start));
		sd.setE_date(di(start.plusHours(1)));
		return sd;
	}
	/**
	 * Returns the event code the server assigns, later compared with the one read back.
	 */
	private String seed(String uid, String title, LocalDateTime start) {
		return garoon.addEntry(uid, text(start), text(start.plusHours(1)), title, "", "");
	}
	/**
	 * Entry titles in the order the server returns them, separated by single spaces.
	 */
	private String titles(String uid) {
		StringBuilder b = new StringBuilder();
		for (GaroonStandIn.Entry e : garoon.getEntries(uid)) b.append(e.title).append(' ');
		return b.toString().trim();
	}

	@Test public void syncAddsMissingBookEntriesAndDeletes() throws Exception {
		seed("7", "meeting", today.plusDays(1).withHour(9));
		ArrayList<ScheduleData> book = new ArrayList<ScheduleData>(List.of(sd("past", today.minusDays(2).withHour(9)),
				sd("meeting", today.plusDays(1).withHour(9)), sd("review", today.plusDays(2).withHour(13)),
				sd("release", today.plusDays(40).withHour(10))));
		String jsm = new File(tmp.getRoot(), "taro.jsm").getPath();
		// Written by one book and read by a second, so the entries come from the jsm file.
		new CylaTix(new UserInfo("taro", "Taro"), jsm).addScheduleData(book);
		CylaTix cylaTix = new CylaTix(new UserInfo("taro", "Taro"), jsm);
		assertEquals(0, cylaTix.readScheduleData(new DateInfo("0000", "00", "00", "00", "00")));
		GaroonSyncProcessCtl ctl = new GaroonSyncProcessCtl(config("secret"), cylaTix);

		assertEquals(1, ctl.readMelneRen());
		assertEquals(0, ctl.add2Garoon());
		// Garoon and the book both get an entry a month past the scope read so far.
		LocalDateTime later = today.plusDays(40).plusMonths(1).withHour(11);
		seed("7", "later", later);
		cylaTix.addSchedule(sd("later", later));
		assertEquals(0, ctl.add2Garoon());
		// "past" is not sent, and "meeting", already on the server, is not sent again. "later",
		// which lies past the first read, is still matched and not doubled.
		assertEquals("meeting review release later", titles("7"));
		for (GaroonStandIn.Entry e : garoon.getEntries("7")) {
			// Seeded entries were not added by the book, so they carry no code to compare.
			if (e.title.equals("meeting") || e.title.equals("later")) continue;
			ScheduleData added = cylaTix.getDayScheduleList(e.start.substring(0, 4), e.start.substring(5, 7), e.start.substring(8, 10)).get(0);
			assertEquals(e.event, added.getEventCode());
		}

		DelSchedule del = new DelSchedule();
		del.addScheduleData(sd("review", today.plusDays(2).withHour(13)));
		// The entry to delete is a new object equal by compare to the stored one.
		assertEquals(0, ctl.deleteMelneRen(del));
		assertEquals("meeting release later", titles("7"));
	}

	@Test public void failedAddOrMonthReadIsNotTakenAsDone() throws Exception {
		String jsm = new File(tmp.getRoot(), "taro.jsm").getPath();
		CylaTix cylaTix = new CylaTix(new UserInfo("taro", "Taro"), jsm);
		cylaTix.addSchedule(sd("review", today.plusDays(2).withHour(13)));
		GaroonConfig c = config("secret");
		String add = c.getUrl_add(), month = c.getUrl_month();
		GaroonSyncProcessCtl ctl = new GaroonSyncProcessCtl(c, cylaTix);
		// A page the server does not have answers 400: first the add fails, then a month read.
		c.setUrl_add(add + "_broken");
		assertEquals(0, ctl.add2Garoon());
		c.setUrl_add(add);
		assertEquals(0, ctl.add2Garoon());
		assertEquals("review", titles("7"));

		cylaTix.addSchedule(sd("later", today.plusMonths(2).withHour(11)));
		// A broken month page makes the call return -1; the retry then adds "later".
		c.setUrl_month(month + "_broken");
		assertEquals(-1, ctl.add2Garoon());
		c.setUrl_month(month);
		assertEquals(0, ctl.add2Garoon());
		assertEquals("review later", titles("7"));
	}

	@Test public void readsAnotherUsersMonth() {
		LocalDateTime next = today.plusMonths(1).withDayOfMonth(15).withHour(10);
		String event = seed("8", "hanako's", next);
		seed("7", "taro's", next);
		// The second user's book reads only that user's entries, and its event code matches the
		// seeded one.
		UserInfo hanako = new UserInfo("garoon_8", "Hanako");
		hanako.setGaroonUid("8");
		hanako.setGaroonGid("3");
		CylaTixGaroon book = new CylaTixGaroon(hanako, config("secret"));
		assertEquals(0, book.readScheduleData(new DateInfo()));
		List<ScheduleData> read = book.getScheduleListAfterDateInfo(new DateInfo("0000", "00", "00", "00", "00"));
		assertEquals(1, read.size());
		assertEquals("hanako's", read.get(0).getTitle());
		assertEquals(event, read.get(0).getEventCode());
	}

	@Test public void wrongPasswordGivesMinusOne() {
		// The wrong password alone must make readMelneRen return -1; the book passed in holds no
		// entries.
		CylaTix empty = new CylaTix(new UserInfo("taro", "Taro"));
		assertEquals(-1, new GaroonSyncProcessCtl(config("wrong"), empty).readMelneRen());
	}
}
