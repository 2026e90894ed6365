// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

/**
 * The user is the one of the last ID switched to. Every database is a folder named by its file
 * under the data folder (system property notes.data, default "notes-data"); the server name is not
 * used, this stand-in serves one.
 */
public class Session {

	String user;

	public static Session newInstance() {
		return new Session();
	}

	public Registration createRegistration() {
		return new Registration(this);
	}

	public Database getDatabase(String server, String file) {
		return new Database(file);
	}

	/** "Now", "yyyy/MM/dd" or "yyyy/MM/dd HH:mm:ss". */
	public DateTime createDateTime(String text) throws NotesException {
		return new DateTime(text);
	}

	public String getUserName() {
		return user;
	}

	public Name getUserNameObject() {
		return new Name(user);
	}
}
