/*
 * Splits an HTML page into its forms and, for each form, records the hidden inputs' names and
 * values. Forms keep their page order, so an index from getHiddenMap lines up with the nth form.
 * attributes is shared with GaroonLightMonthSchedule to read tag attributes.
 */
package garoonSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 頁のformを読み、formごとにhidden inputの名前と値を持つ
 */
public class FormAnalyser {
	/**
	 * Lazy and DOTALL, so each match runs from a <form tag to the first </form> after it, across
	 * line breaks.
	 */
	private static final Pattern FORM = Pattern.compile("<form\\b.*?</form>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern INPUT = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	/**
	 * Only quoted values, in double or single quotes, are matched, so an unquoted attribute is not
	 * recorded.
	 */
	private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
	private ArrayList<HashMap<String,String>> hiddenMaps = new ArrayList<HashMap<String,String>>();

	public FormAnalyser(String page){
		Matcher f = FORM.matcher(page);
		while(f.find()){
			HashMap<String,String> hidden = new HashMap<String,String>();
			Matcher i = INPUT.matcher(f.group());
			while(i.find()){
				HashMap<String,String> a = attributes(i.group());
				// The type is compared without case. An input without a name is skipped, and a
				// missing value becomes "". If a name repeats, the later value replaces the
				// earlier one.
				if("hidden".equalsIgnoreCase(a.get("type")) && a.containsKey("name")){
					hidden.put(a.get("name"), a.getOrDefault("value", ""));
				}
			}
			// Added even when empty, so form indexes still match the page.
			hiddenMaps.add(hidden);
		}
	}

	/*
	 * n番目(0から)のformのhidden input、formが無ければ空
	 */
	public HashMap<String,String> getHiddenMap(int n){
		return n < hiddenMaps.size() ? hiddenMaps.get(n) : new HashMap<String,String>();
	}

	/*
	 * タグの属性(名前は小文字、値は実体参照を戻す)
	 */
	static HashMap<String,String> attributes(String tag){
		HashMap<String,String> a = new HashMap<String,String>();
		Matcher m = ATTR.matcher(tag);
		while(m.find()){
			String v = m.group(2) != null ? m.group(2) : m.group(3);
			// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<". A repeated
			// attribute name keeps its last value.
			a.put(m.group(1).toLowerCase(), v.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
					.replace("&#39;", "'").replace("&amp;", "&"));
		}
		return a;
	}
}
