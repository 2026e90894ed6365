// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.util.ArrayList;
import java.util.List;

public class DocumentCollection {

	final List<Document> docs = new ArrayList<Document>();

	public int getCount() {
		return docs.size();
	}

	/** n counts from 1; null past the end. */
	public Document getNthDocument(int n) {
		return n >= 1 && n <= docs.size() ? docs.get(n - 1) : null;
	}
}
