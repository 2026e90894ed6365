// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

/** A view sorted by one item: the database folder's file <view>.view holds that item's name. */
public class View {

	private final Database db;
	private final String keyItem;

	View(Database db, String keyItem) {
		this.db = db;
		this.keyItem = keyItem;
	}

	/** The first document whose key item equals key, ignoring case; null when none does. */
	public Document getDocumentByKey(Object key) throws NotesException {
		for (Document doc : db.documents()) {
			if (String.valueOf(key).equalsIgnoreCase(doc.getItemValueString(keyItem))) return doc;
		}
		return null;
	}
}
