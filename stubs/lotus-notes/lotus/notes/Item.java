// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.math.BigDecimal;

public class Item {

	final Object value; // String, Double or DateTime
	private boolean authors;

	Item(Object value) throws NotesException {
		if (value == null) value = ""; // an empty text item
		else if (value instanceof Number) value = ((Number) value).doubleValue();
		else if (!(value instanceof String || value instanceof DateTime)) throw new NotesException("Unsupported item value: " + value);
		this.value = value;
	}

	static Item parse(String stored) throws NotesException {
		if (stored.length() < 2 || stored.charAt(1) != ':') throw new NotesException("Bad item: " + stored);
		char type = stored.charAt(0);
		String text = stored.substring(2);
		Item item = new Item(type == 'N' ? (Object) Double.valueOf(text) : type == 'D' ? new DateTime(text) : text);
		item.authors = type == 'A';
		return item;
	}

	String stored() {
		return (value instanceof Double ? "N:" : value instanceof DateTime ? "D:" : authors ? "A:" : "T:") + text();
	}

	String text() {
		return value instanceof Double ? BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString() : value.toString();
	}

	/** null when the item holds no date. */
	public DateTime getDateTimeValue() throws NotesException {
		return value instanceof DateTime ? (DateTime) value : null;
	}

	public void setAuthors(boolean authors) throws NotesException {
		this.authors = authors;
	}
}
