// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class DateTime {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
	private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
	private LocalDateTime at;
	private boolean timeSet;

	/**
	 * Only "Now" and these two fixed patterns parse here, while Notes also accepts Today, Tomorrow
	 * and the locale's date formats.
	 */
	DateTime(String text) throws NotesException {
		if ("Now".equalsIgnoreCase(text)) {
			setNow();
			return;
		}
		try {
			timeSet = text.length() > 10;
			at = timeSet ? LocalDateTime.parse(text, FULL) : LocalDate.parse(text, DAY).atStartOfDay();
		} catch (DateTimeParseException e) {
			throw new NotesException("Cannot convert to a date: " + text);
		}
	}

	public void setNow() throws NotesException {
		at = LocalDateTime.now().withNano(0);
		timeSet = true;
	}

	/** yyyy/MM/dd */
	public String getDateOnly() throws NotesException {
		return at.format(DAY);
	}

	LocalDate day() {
		return at.toLocalDate();
	}

	public String toString() {
		return at.format(timeSet ? FULL : DAY);
	}
}
