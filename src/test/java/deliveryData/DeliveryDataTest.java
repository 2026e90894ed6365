/*
 * Checks that DeliveryData gives one OneDeliveryData per calendar day, first and last dates
 * included and across month ends, summing the work of the entries it selects. It also checks that
 * YyyyMmDdHolder steps days through month ends, leap days and year ends.
 */
package deliveryData;

import static org.junit.Assert.*;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.CylaTix;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import workMasterData.ProjectItem;

public class DeliveryDataTest {

	/**
	 * Every entry is in 2025 and starts and ends on the hour.
	 */
	static ScheduleData work(String unit, String code, String mm, String dd, String sHH, String eHH, String phase, String work) {
		ScheduleData sd = new ScheduleData();
		sd.setProjectUnitName(unit);
		sd.setPrj_code(code);
		sd.setPhaseName(phase);
		sd.setWork(work);
		sd.setS_date(new DateInfo("2025", mm, dd, sHH, "00"));
		sd.setE_date(new DateInfo("2025", mm, dd, eHH, "00"));
		return sd;
	}

	@Test
	public void oneEntryADayAcrossMonthEnds() throws Exception {
		CylaTix book = new CylaTix(new UserInfo("u", "u"), Files.createTempDirectory("book") + "/u.jsm");
		book.addSchedule(work("PU1", "P1", "01", "31", "09", "12", "設計", "作成"));
		book.addSchedule(work("PU1", "P1", "01", "31", "13", "17", "設計", "レビュー"));
		book.addSchedule(work("PU1", "P2", "02", "28", "09", "12", "試験", "実施"));
		book.addSchedule(work("PU2", "P1", "03", "01", "09", "10", "試験", "実施"));

		DeliveryData byCode = new DeliveryData();
		byCode.createDeliveryData(book, "PU1", new ProjectItem("P1", "p"), new YyyyMmDdHolder("2025", "01", "30"),
				new YyyyMmDdHolder("2025", "03", "02"), false, true, true);
		ArrayList<OneDeliveryData> days = byCode.getOneDeliveryDataList();
		// 30 Jan to 2 Mar: 2 January days, 28 February days and 2 March days.
		assertEquals(2 + 28 + 2, days.size());
		assertEquals("31", days.get(1).getDd());
		assertEquals("01", days.get(2).getDd());
		assertEquals("28", days.get(29).getDd());
		assertEquals("01", days.get(30).getDd());
		OneDeliveryData jan31 = days.get(1);
		assertEquals("09", jan31.getStartHH());
		assertEquals("17", jan31.getEndHH());
		// 09:00-12:00 gives 180 minutes and 13:00-17:00 gives 240, so 420; start and end come from
		// the earliest start and the latest end.
		assertEquals("420", jan31.getWorkTime());
		// The phase shared by both entries appears once, followed by each work name.
		assertEquals(",設計,作成,レビュー", jan31.getComment());
		// With these flags the 1 March entry is listed although its unit is PU2, since its code P1
		// matches.
		assertEquals(1, days.get(30).getSdList().size());

		DeliveryData byUnit = new DeliveryData();
		byUnit.createDeliveryData(book, "PU1", new ProjectItem("P1", "p"), new YyyyMmDdHolder("2025", "02", "28"),
				new YyyyMmDdHolder("2025", "03", "01"), true, false, false);
		days = byUnit.getOneDeliveryDataList();
		assertEquals(2, days.size());
		assertEquals("180", days.get(0).getWorkTime());
		assertEquals("0", days.get(1).getWorkTime());
	}

	@Test
	public void dayWalkGivesEveryDayOnceFromAnyMonth() {
		YyyyMmDdHolder day = new YyyyMmDdHolder("2024", "01", "31");
		day.inclementDd();
		assertEquals("20240201", day.getYyyyMmDdKey());
		// 2024 is a leap year, so 28 more steps from 1 Feb reach 29 Feb.
		for(int i = 0; i < 28; i++) day.inclementDd();
		assertEquals("20240229", day.getYyyyMmDdKey());
		day.inclementDd();
		assertEquals("20240301", day.getYyyyMmDdKey());
		day = new YyyyMmDdHolder("2025", "02", "28");
		day.inclementDd();
		// 2025 has no 29 Feb, so 28 Feb steps to 1 Mar and 30 more steps reach 31 Mar.
		for(int i = 0; i < 30; i++) day.inclementDd();
		assertEquals("20250331", day.getYyyyMmDdKey());
		day = new YyyyMmDdHolder("2025", "12", "31");
		day.inclementDd();
		assertEquals("20260101", day.getYyyyMmDdKey());
		// SMALL_DATE means the receiver is the earlier date.
		assertEquals(YyyyMmDdHolder.SMALL_DATE, new YyyyMmDdHolder("2025", "01", "31").compareYyyyMmDd(new YyyyMmDdHolder("2025", "02", "03")));
		assertEquals(YyyyMmDdHolder.SAME_DATE, day.compareYyyyMmDd(new YyyyMmDdHolder("2026", "01", "01")));
	}
}
