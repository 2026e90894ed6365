// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

/** A thread whose run calls runNotes; a NotesException ends the thread with an error. */
public abstract class NotesThread extends Thread {

	public abstract void runNotes() throws NotesException;

	public void run() {
		try {
			runNotes();
		} catch (NotesException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
