/*
 * Reads the sample configuration through JschedulerDigesterCtl and checks one value from each
 * section it fills. It also checks that result -1 comes from both a missing file and a file with a
 * different root element. Finally it checks that MonthPanelConfig keeps its default numbers when
 * given the rejected inputs below.
 */
package configInfo;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JschedulerDigesterCtlTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsEverySectionOfTheSampleConfig() {
		// The path is relative, so the test must run from the directory that holds the example
		// folder.
		JSchedulerConfig config = new JschedulerDigesterCtl().configRead("example/j_scheduler_config.xml");
		assertEquals(0, config.getResult());
		JSchedulerDataConfig data = config.getJSchedulerDataConfig();
		assertEquals("data/tanaka.jsm", data.getFileName());
		assertEquals("田中", data.getUserName());
		ReferenceDir rd = data.getReferenceDirs().getReferenceDirList().get(0);
		assertEquals("開発チーム", rd.getUserspaceName());
		assertEquals("data", rd.getDirName());
		assertEquals("tanaka", config.getGaroonConfig().getUser_id());
		assertEquals("http://127.0.0.1:8089/schedule/add", config.getGaroonConfig().getUrl_get_add());
		assertNotNull(config.getAtmuo_config());
		assertEquals("PU1.xml", config.getProjectUnitConfigs().getProjectUnitConfigList().get(0).getFileName());
		assertEquals("8", config.getMan_hour_data_config().getStandard_work_time_of_day());
		GaroonUserConfig guc = config.getGaroon_user_configs().getGaroonUserConfigList().get(0);
		assertEquals("鈴木", guc.getUserName());
		assertEquals("田中", guc.getParentUserName());
		MonthPanelConfig mpc = config.get_month_panel_config();
		// A delta of 0.0 demands the exact parsed value.
		assertEquals(0.7, mpc.getHolizontai_ratio_double(), 0.0);
		assertEquals(15, mpc.getDndRatioInt());
		assertEquals(9, mpc.getStartHHint());
		assertEquals(20, mpc.getEndHHint());
		assertEquals("rooms.nsf", config.getNotesConfig().getNotesFile());
		assertEquals("4", config.getNotesConfig().getNumberOfPeaple());
		assertEquals("tanaka@example.com", config.getGoogleCalendarConfig().getUserid());
		assertEquals("secret", config.getGoogleCalendarConfig().getPassword());
	}

	@Test
	public void missingFileOrOtherRootGivesMinusOne() throws Exception {
		assertEquals(-1, new JschedulerDigesterCtl().configRead("example/no_such_config.xml").getResult());
		File other = tmp.newFile("other.xml");
		// The file is well-formed XML, so only its root element sets it apart from a config file.
		Files.writeString(other.toPath(), "<?xml version=\"1.0\"?><user_index/>");
		assertEquals(-1, new JschedulerDigesterCtl().configRead(other.getPath()).getResult());
	}

	@Test
	public void monthPanelValuesOutOfRangeKeepTheDefaults() {
		// Built directly, without reading a file, so only the setters shape its values.
		MonthPanelConfig mpc = new MonthPanelConfig();
		mpc.setHolizontal_ratio("10");
		mpc.setDnd_ratio("60");
		mpc.setStart_HH("12");
		mpc.setEnd_HH("x");
		// Each getter falls back: "10" keeps 0.5, "60" keeps 30, "12" as start keeps 8, and the
		// non-number "x" as end keeps 22.
		assertEquals(0.5, mpc.getHolizontai_ratio_double(), 0.0);
		assertEquals(30, mpc.getDndRatioInt());
		assertEquals(8, mpc.getStartHHint());
		assertEquals(22, mpc.getEndHHint());
	}
}
