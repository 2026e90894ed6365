/*
 * Covers the jsm-file schedule book and the day and month groupings built from schedule entries.
 * One test writes, deletes and rereads entries in a temporary file. It checks escaping of tabs,
 * newlines and backslashes, filtering by start date and ordering by start time. The others check
 * the day summary, grouping a month by day and start time, durations that cross midnight and
 * comparison that ignores padding.
 */
package cylaTix;

import static org.junit.Assert.*;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixTest {
	/**
	 * The all-zero date precedes every real date, so passing it returns every loaded entry.
	 */
	static final DateInfo ALL = new DateInfo("0000", "00", "00", "00", "00");

	/**
	 * Start and end share one day; only the times differ.
	 */
	static ScheduleData sd(String title, String yyyy, String mm, String dd, String sHH, String sMM, String eHH, String eMM) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title);
		sd.setS_date(new DateInfo(yyyy, mm, dd, sHH, sMM));
		sd.setE_date(new DateInfo(yyyy, mm, dd, eHH, eMM));
		return sd;
	}

	@Test
	public void keepsAddsAndDeletesInTheJsmFile() throws Exception {
		File file = new File(Files.createTempDirectory("book").toFile(), "u1.jsm");
		CylaTix book = new CylaTix(new UserInfo("u1", "ユーザー1"), file.getPath());
		// The tab in the title and the newline and backslash in the comment must survive the write
		// and the reread unchanged.
		ScheduleData late = sd("late\tnight", "2025", "01", "31", "22", "00", "23", "30");
		late.setComment("line1\nline2 \\ end");
		late.setPrj_code("P1");
		late.setProgressRatio(0.25);
		book.addSchedule(late);
		book.addSchedule(sd("early", "2025", "01", "31", "09", "00", "10", "00"));
		book.addSchedule(sd("next", "2025", "02", "01", "09", "00", "10", "00"));
		// Starts before the read's lower bound of 2025-01-01, so it is not loaded again; with
		// "next" deleted, two entries remain.
		book.addSchedule(sd("old", "2024", "12", "31", "09", "00", "10", "00"));
		// A new object equal by compare is enough to delete the stored entry.
		book.delSchedule(sd("next", "2025", "02", "01", "09", "00", "10", "00"));

		CylaTixHeader header = new CylaTixHeader();
		assertEquals(0, header.readHeader(file));
		assertEquals("ユーザー1", header.getUserName());

		CylaTix again = new CylaTix(new UserInfo("u1", "ユーザー1"), file.getPath());
		assertEquals(0, again.readScheduleData(new DateInfo("2025", "01", "01", "00", "00")));
		ArrayList<ScheduleData> list = again.getScheduleListAfterDateInfo(ALL);
		assertEquals(2, list.size());
		// Sorted by start: "early" at 09:00 comes before "late" at 22:00 though it was added
		// later.
		assertEquals("early", list.get(0).getTitle());
		ScheduleData read = list.get(1);
		assertTrue(read.compare(late));
		assertEquals("line1\nline2 \\ end", read.getComment());
		assertEquals("P1", read.getPrj_code());
		assertEquals(0.25, read.getProgressRatio(), 0.0);
		assertEquals(2, again.getDayScheduleList2(new YyyyMmDdHolder("2025", "01", "31")).size());
		assertTrue(again.getDayScheduleList("2025", "02", "01").isEmpty());
		// The latest start is "late", since "next" was deleted and "old" was not loaded.
		assertEquals(0, again.getMaxSchduleDate().compareDateInfo(late.getS_date()));
		// A missing file gives -1 for both the book and the header.
		assertEquals(-1, new CylaTix(new UserInfo("x", "x"), file.getPath() + ".missing").readScheduleData(ALL));
		assertEquals(-1, new CylaTixHeader().readHeader(new File(file.getPath() + ".missing")));
	}

	@Test
	public void sumsUpOneDay() {
		ArrayList<ScheduleData> list = new ArrayList<ScheduleData>();
		list.add(sd("a", "2025", "03", "10", "13", "00", "18", "15"));
		list.add(sd("b", "2025", "03", "10", "08", "30", "12", "00"));
		list.add(sd("other day", "2025", "03", "11", "07", "00", "20", "00"));
		OneDayScheduleData day = new OneDayScheduleData(new YyyyMmDdHolder("2025", "03", "10"));
		day.createOneDayScheduleData(list);
		assertEquals("08", day.getStartHH());
		assertEquals("30", day.getStartMM());
		assertEquals("18", day.getEndHH());
		assertEquals("15", day.getEndMM());
		// a runs 13:00-18:15 (315 minutes) and b 08:30-12:00 (210), so 525; the other day's entry
		// is left out.
		assertEquals("525", day.getWorkTime());
		// The 08:30-18:15 span is 585 minutes, and 525 of them worked leaves 60, shown as 1 hour 0
		// minutes and "1.00".
		assertEquals("1", day.getRestTimeHH());
		assertEquals("0", day.getRestTimeMM());
		assertEquals("1.00", day.getRestTimeByHour());
	}

	@Test
	public void groupsAMonthByDayAndStartTime() {
		MonthScheduleData month = new MonthScheduleData();
		month.addSchedule(sd("a", "2025", "03", "10", "09", "30", "10", "00"));
		month.addSchedule(sd("b", "2025", "03", "10", "13", "00", "14", "00"));
		// Keyed by day "10", then by start "1300".
		assertEquals("b", month.getDayScheduleData("10").get("1300").getTitle());
		assertEquals(2, month.getDayScheduleData("10").size());
	}

	@Test
	public void timesCrossMidnightAndKeysFollowCompare() {
		ScheduleData night = sd("n", "2024", "12", "31", "23", "00", "23", "00");
		night.setE_date(new DateInfo("2025", "01", "01", "01", "30"));
		assertEquals(150, night.getTimeByMinute());
		assertEquals(2.5, night.getTimeByHour(), 0.0);
		ScheduleData padded = sd("n", "2024", "12", "31", "23", "00", "23", "00");
		// Unpadded fields still compare and key the same as "01".
		padded.setE_date(new DateInfo("2025", "1", "1", "1", "30"));
		assertTrue(night.compare(padded));
		assertEquals(night.createScheduleDataKey(), padded.createScheduleDataKey());
		DateInfo di = new DateInfo("2024", "12", "31", "00", "00");
		// December rolls into January of the next year.
		di.incrementMm();
		assertEquals("2025", di.getYyyy());
		assertEquals("01", di.getMm());
	}
}
