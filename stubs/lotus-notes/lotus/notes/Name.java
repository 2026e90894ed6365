// Stand-in for the Lotus Notes Java API (lotus.notes), working on local files: not the real API.
package lotus.notes;

public class Name {

	private final String canonical;

	Name(String canonical) {
		this.canonical = canonical;
	}

	/** "CN=Taro Yamada/OU=Dev/O=Acme" gives "Taro Yamada/Dev/Acme". */
	public String getAbbreviated() {
		return canonical == null ? "" : canonical.replaceAll("(^|/)\\s*[A-Za-z]+=", "$1");
	}
}
