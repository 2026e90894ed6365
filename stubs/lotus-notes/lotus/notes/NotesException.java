// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

public class NotesException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotesException(String message) {
		super(message);
	}
}
