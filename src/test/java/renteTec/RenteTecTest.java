/*
 * Builds two users' .jsm books in a temp folder, a project unit with project P1 and a phase map,
 * then has RenteTec write a CSV for 2025-01-10 to 2025-01-12. The expected lines show a 15-column
 * header, one row per entry inside the range, the project name looked up from its code, and the
 * phase's parent from the unit's phase file.
 */
package renteTec;

import static org.junit.Assert.*;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import workMasterData.PhaseInfoListMap;
import workMasterData.ProjectItem;
import workMasterData.ProjectUnit;
import workMasterData.ProjectUnitList;

public class RenteTecTest {

	/**
	 * Each entry runs 09:00 to 10:30, so a same-day entry gives 1.5, the next-to-last column
	 * below; eDd lets an entry end on a later day.
	 */
	static ScheduleData work(String dd, String eDd, String phase) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle("t" + dd);
		sd.setProjectUnitName("PU1");
		sd.setPrj_code("P1");
		sd.setPhaseName(phase);
		sd.setWork("w");
		sd.setProgressRatio(0.5);
		sd.setS_date(new DateInfo("2025", "01", dd, "09", "00"));
		sd.setE_date(new DateInfo("2025", "01", eDd, "10", "30"));
		return sd;
	}

	@Test
	public void writesOneRowPerEntryInRangeWithNamesAndUpperPhases() throws Exception {
		AllUserCylaTix books = new AllUserCylaTix();
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		// Only a on the 10th and 12th and b on the 11th fall in range; b's entry on the 9th starts
		// before it, and b's entry from the 12th to the 13th ends after it.
		String[][] entries = {{"a", "10", "10", "画面設計"}, {"a", "12", "12", "要件定義"}, {"b", "11", "11", "画面設計"},
				{"b", "09", "09", "画面設計"}, {"b", "12", "13", "画面設計"}};
		String dir = Files.createTempDirectory("books").toString();
		for(String id : new String[]{"a", "b"}){
			UserInfo user = new UserInfo(id, id);
			CylaTix book = new CylaTix(user, dir + "/" + id + ".jsm");
			for(String[] e : entries) if(e[0].equals(id)) book.addSchedule(work(e[1], e[2], e[3]));
			books.putCylaTix(book);
			users.add(user);
		}
		ProjectUnit unit = new ProjectUnit("PU1");
		unit.getProjectItems().addProjectItem(new ProjectItem("P1", "販売管理"));
		// f2 comes first but only f1 is in the phase map, and the map's "other" file also holds
		// 画面設計 under y; the expected 設計 shows the lookup keeps to the unit's files.
		unit.getPhaseListFiles().addPhaseListFile("f2");
		unit.getPhaseListFiles().addPhaseListFile("f1");
		ProjectUnitList units = new ProjectUnitList();
		units.addProjectUnit(unit);
		PhaseInfoListMap phases = new PhaseInfoListMap();
		phases.addPhase("f1", "開発", "設計", "画面設計");
		phases.addPhase("f1", "要件定義");
		phases.addPhase("other", "x", "y", "画面設計");

		RenteTec renteTec = new RenteTec(books, users, units, phases, new YyyyMmDdHolder("2025", "01", "10"), new YyyyMmDdHolder("2025", "01", "12"));
		File csv = File.createTempFile("work", ".csv");
		csv.deleteOnExit();
		assertEquals(0, renteTec.writeCsvFile(csv));
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(4, lines.size());
		assertEquals(15, lines.get(0).split(",").length);
		// 画面設計 sits under 設計 under 開発 in f1 and only its direct parent 設計 is written; 要件定義 is
		// top-level, so that column is empty.
		assertEquals("a,2025,01,10,09,00,PU1,P1,販売管理,t10,設計,画面設計,w,1.5,0.5", lines.get(1));
		assertEquals("a,2025,01,12,09,00,PU1,P1,販売管理,t12,,要件定義,w,1.5,0.5", lines.get(2));
		assertTrue(lines.get(3).startsWith("b,2025,01,11,"));
		// A path inside a folder that does not exist makes the write return -1.
		assertEquals(-1, renteTec.writeCsvFile(new File(csv.getPath() + ".d/x.csv")));
	}
}
