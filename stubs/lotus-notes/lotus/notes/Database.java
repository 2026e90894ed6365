// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A folder under the data folder; each document is a .nd file in it. */
public class Database {

	private final String file;
	private final File dir;

	Database(String file) {
		this.file = file;
		dir = new File(System.getProperty("notes.data", "notes-data"), file);
	}

	public String getTitle() throws NotesException {
		folder();
		return file;
	}

	public void open() throws NotesException {
		folder();
	}

	public Document createDocument() throws NotesException {
		return new Document(folder(), null);
	}

	/** null when the view's .view file is missing. */
	public View getView(String name) throws NotesException {
		File f = new File(folder(), name + ".view");
		try {
			return f.isFile() ? new View(this, Files.readString(f.toPath()).trim()) : null;
		} catch (IOException e) {
			throw new NotesException(e.toString());
		}
	}

	/** The documents the selection formula matches. */
	public DocumentCollection search(String formula) throws NotesException {
		DocumentCollection dc = new DocumentCollection();
		for (Document doc : documents()) {
			if (new Formula(formula, doc).matches()) dc.docs.add(doc);
		}
		return dc;
	}

	List<Document> documents() throws NotesException {
		File[] files = folder().listFiles((d, n) -> n.endsWith(".nd"));
		Arrays.sort(files);
		List<Document> list = new ArrayList<Document>();
		for (File f : files) list.add(new Document(dir, f));
		return list;
	}

	private File folder() throws NotesException {
		if (!dir.isDirectory()) throw new NotesException("Database not found: " + dir);
		return dir;
	}
}
