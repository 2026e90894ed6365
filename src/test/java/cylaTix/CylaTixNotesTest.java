/*
 * Books meeting rooms through CylaTixNotes and reads them back. The Notes data folder is built per
 * test under a temporary directory and named through the notes.data system property. Each room is
 * its own UserInfo, so bookings in one room must not appear in another. A read covers a window
 * from the current month that leaves out dates after next month, and a wrong id-file password must
 * make both booking and reading return -1.
 */
package cylaTix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import configInfo.NotesConfig;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/** Notes meeting rooms booked and read back through the lotus.notes stand-in. */
public class CylaTixNotesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File idFile;
	/**
	 * Taken once per test instance, so all dates built in one test share the same day.
	 */
	private final LocalDate today = LocalDate.now();

	@Before
	public void makeNotesFiles() throws IOException {
		File data = tmp.newFolder("data");
		// Set before each test and cleared after it, so one test's folder never leaks into
		// another.
		System.setProperty("notes.data", data.getPath());
		// The database is a folder whose name matches the notes file set in room().
		new File(data, "rooms.nsf").mkdir();
		File names = new File(data, "names.nsf");
		names.mkdir();
		Files.writeString(new File(names, "people2.view").toPath(), "AbbrevName\n");
		Files.writeString(new File(names, "taro.nd").toPath(), "AbbrevName=T:Taro Yamada/Acme\nKanjiName=T:山田太郎\n");
		// The password given to room() must match the one in this file for a call to succeed.
		idFile = new File(tmp.getRoot(), "taro.id");
		Files.writeString(idFile.toPath(), "user=CN=Taro Yamada/O=Acme\npassword=secret\n");
	}

	@After
	public void clearDataFolder() {
		System.clearProperty("notes.data");
	}

	@Test
	public void booksRoomsAndReadsOneRoomsBookingsInTheWindow() {
		LocalDate nextMonth = today.plusMonths(1).withDayOfMonth(15);
		// The window ends on the last day of next month.
		LocalDate lastDay = nextMonth.with(TemporalAdjusters.lastDayOfMonth());
		// Lies after the read window, so it is booked (the call still returns 0) but never read
		// back.
		LocalDate outside = today.plusMonths(2).withDayOfMonth(1);
		// The quote and backslash in the room names check that such names are stored and matched
		// literally.
		assertEquals(0, room("Oak \"A\"", "secret").addScheduleData(list(sd(today, "10:00", "11:00"),
				sd(nextMonth, "13:30", "15:00"), sd(lastDay, "16:00", "17:00"), sd(outside, "09:00", "10:00"))));
		room("Oak \\B", "secret").addScheduleData(list(sd(today, "12:00", "12:30")));

		assertEquals(Arrays.asList(text(today, "10:00", "11:00"), text(nextMonth, "13:30", "15:00"),
				text(lastDay, "16:00", "17:00")), read(room("Oak \"A\"", "secret")));
		assertEquals(Arrays.asList(text(today, "12:00", "12:30")), read(room("Oak \\B", "secret")));
	}

	@Test
	public void wrongPasswordFailsToBookAndToRead() {
		// A failed login books nothing, so the later read with the right password finds an empty
		// list.
		assertEquals(-1, room("Oak C", "wrong").addScheduleData(list(sd(today, "10:00", "11:00"))));
		assertEquals(-1, room("Oak C", "wrong").readScheduleData(new DateInfo()));
		assertEquals(new ArrayList<String>(), read(room("Oak C", "secret")));
	}

	private CylaTixNotes room(String name, String password) {
		NotesConfig config = new NotesConfig();
		config.setNotes_id_file(idFile.getPath());
		config.setPassword(password);
		config.setNotes_server("localhost");
		config.setNotes_file("rooms.nsf");
		config.setUser_name("Taro");
		config.setSection_name("Dev");
		config.setPurpose("review");
		config.setTel_number("100");
		// The room name serves as both fields of the UserInfo.
		return new CylaTixNotes(new UserInfo(name, name), config);
	}

	private static List<String> read(CylaTixNotes room) {
		// Fails the calling test at once if the read does not return 0.
		assertEquals(0, room.readScheduleData(new DateInfo()));
		List<String> found = new ArrayList<String>();
		// The all-zero date precedes every real date, so every entry the read loaded is returned.
		for (ScheduleData sd : room.getScheduleListAfterDateInfo(new DateInfo("0000", "00", "00", "00", "00"))) {
			found.add(sd.getTitle() + " " + text(sd.getS_date()) + "-" + text(sd.getE_date()));
		}
		return found;
	}

	private static String text(DateInfo di) {
		return di.getYyyy() + "/" + di.getMm() + "/" + di.getDd() + " " + di.getHH() + ":" + di.getMM();
	}

	private static String text(LocalDate day, String from, String to) {
		// Uses the same DateInfo building as sd, so expected and read-back text share one format;
		// every read-back title is expected to be the same fixed name.
		return "Taro " + text(sd(day, from, to).getS_date()) + "-" + text(sd(day, from, to).getE_date());
	}

	private static ScheduleData sd(LocalDate day, String from, String to) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(dateInfo(day, from));
		sd.setE_date(dateInfo(day, to));
		return sd;
	}

	private static DateInfo dateInfo(LocalDate day, String time) {
		// Month and day are zero-padded to two digits, and the "HH:mm" time is split around its
		// colon, e.g. "13:30" gives "13" and "30".
		return new DateInfo(String.valueOf(day.getYear()), String.format("%02d", day.getMonthValue()),
				String.format("%02d", day.getDayOfMonth()), time.substring(0, 2), time.substring(3));
	}

	private static ArrayList<ScheduleData> list(ScheduleData... sds) {
		return new ArrayList<ScheduleData>(Arrays.asList(sds));
	}
}
