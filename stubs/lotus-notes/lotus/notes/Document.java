// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Items by name, ignoring case. Kept as a UTF-8 properties file: name=T:text, N:number,
 * D:yyyy/MM/dd[ HH:mm:ss] or A:authors text.
 */
public class Document {

	private final File dir;
	private File file;
	private final Map<String, Item> items = new TreeMap<String, Item>(String.CASE_INSENSITIVE_ORDER);

	Document(File dir, File file) throws NotesException {
		this.dir = dir;
		this.file = file;
		if (file == null) return;
		Properties p = load(file);
		for (String name : p.stringPropertyNames()) items.put(name, Item.parse(p.getProperty(name)));
	}

	/** The item's text; null when there is no such item. */
	public String getItemValueString(String name) throws NotesException {
		Item item = items.get(name);
		return item == null ? null : item.text();
	}

	public Item getFirstItem(String name) throws NotesException {
		return items.get(name);
	}

	/** value: a String, a number or a DateTime. */
	public Item replaceItemValue(String name, Object value) throws NotesException {
		Item item = new Item(value);
		items.put(name, item);
		return item;
	}

	public boolean save() throws NotesException {
		Properties p = new Properties();
		for (Map.Entry<String, Item> e : items.entrySet()) p.setProperty(e.getKey(), e.getValue().stored());
		try {
			if (file == null) file = File.createTempFile("doc", ".nd", dir);
			try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
				p.store(w, null);
			}
		} catch (IOException e) {
			throw new NotesException(e.toString());
		}
		return true;
	}

	static Properties load(File f) throws NotesException {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			p.load(r);
		} catch (IOException e) {
			throw new NotesException(e.toString());
		}
		return p;
	}
}
