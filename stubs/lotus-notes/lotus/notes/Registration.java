// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.io.File;
import java.util.Properties;

public class Registration {

	private final Session session;

	Registration(Session session) {
		this.session = session;
	}

	/** The ID file is a properties file: user (e.g. CN=Taro Yamada/O=Acme) and password. */
	public void switchToID(String idFile, String password) throws NotesException {
		Properties id = Document.load(new File(idFile));
		if (id.getProperty("user") == null || !id.getProperty("password", "").equals(password)) {
			throw new NotesException("Wrong Password: " + idFile);
		}
		session.user = id.getProperty("user");
	}
}
