// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a selection formula on one document: SELECT, ( ), &, = != <> < > <= >=, "text" with
 * \ escapes, numbers, item names, @Date(item) and @Date(y;m;d). A comparison of unlike values is
 * false.
 */
class Formula {

	private static final String[] OPS = {"<=", ">=", "!=", "<>", "=", "<", ">"};
	private final String s;
	private final Document doc;
	private int p;

	Formula(String s, Document doc) {
		this.s = s;
		this.doc = doc;
	}

	boolean matches() throws NotesException {
		if (!ident().equalsIgnoreCase("SELECT")) p = 0;
		Object v = and();
		if (skip() < s.length()) throw error();
		return Boolean.TRUE.equals(v);
	}

	/**
	 * Only & joins conditions here, while Notes formulas also have | for or and ! for not, which
	 * this stub does not parse.
	 */
	private Object and() throws NotesException {
		Object v = compare();
		while (eat("&")) {
			Object w = compare();
			v = Boolean.TRUE.equals(v) && Boolean.TRUE.equals(w);
		}
		return v;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Object compare() throws NotesException {
		Object a = primary();
		for (String op : OPS) {
			if (!eat(op)) continue;
			Object b = primary();
			// Unlike types give false here, while Notes reports an incorrect data type error for
			// such a comparison.
			if (a == null || b == null || a.getClass() != b.getClass()) return false;
			int c = ((Comparable) a).compareTo(b);
			switch (op) {
			case "=": return c == 0;
			case "<": return c < 0;
			case ">": return c > 0;
			case "<=": return c <= 0;
			case ">=": return c >= 0;
			default: return c != 0;
			}
		}
		return a;
	}

	private Object primary() throws NotesException {
		if (eat("(")) {
			Object v = and();
			expect(")");
			return v;
		}
		if (eat("\"")) {
			StringBuilder b = new StringBuilder();
			for (char c = next(); c != '"'; c = next()) b.append(c == '\\' ? next() : c);
			return b.toString();
		}
		if (skip() < s.length() && Character.isDigit(s.charAt(p))) {
			int start = p;
			while (p < s.length() && (Character.isDigit(s.charAt(p)) || s.charAt(p) == '.')) p++;
			return Double.valueOf(s.substring(start, p));
		}
		String name = ident();
		// @Date is the only @function read here and any other throws an error, while Notes has
		// many, such as @Created or @IsAvailable.
		if (name.equalsIgnoreCase("@Date")) return date();
		if (name.isEmpty() || name.startsWith("@")) throw error();
		Item item = doc.getFirstItem(name);
		return item == null ? "" : item.value;
	}

	private LocalDate date() throws NotesException {
		expect("(");
		List<Object> args = new ArrayList<Object>();
		do args.add(and()); while (eat(";"));
		expect(")");
		Object a = args.get(0);
		if (args.size() == 1) return a instanceof DateTime ? ((DateTime) a).day() : null;
		try {
			return LocalDate.of(((Double) a).intValue(), ((Double) args.get(1)).intValue(), ((Double) args.get(2)).intValue());
		} catch (DateTimeException | ClassCastException | IndexOutOfBoundsException e) {
			throw error();
		}
	}

	private String ident() {
		int start = skip();
		while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || "_$@".indexOf(s.charAt(p)) >= 0)) p++;
		return s.substring(start, p);
	}

	private int skip() {
		while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
		return p;
	}

	private boolean eat(String t) {
		skip();
		if (!s.startsWith(t, p)) return false;
		p += t.length();
		return true;
	}

	private void expect(String t) throws NotesException {
		if (!eat(t)) throw error();
	}

	private char next() throws NotesException {
		if (p >= s.length()) throw error();
		return s.charAt(p++);
	}

	private NotesException error() {
		return new NotesException("Formula error at " + p + ": " + s);
	}
}
