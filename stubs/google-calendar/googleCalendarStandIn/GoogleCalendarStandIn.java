/*
 * Stand-in for Google's calendar service and its ClientLogin sign-in service: not the real Google
 * servers. A small HTTPS server on loopback (127.0.0.1) for the GData client, which signs in at
 * https://www.google.com/accounts/ClientLogin (fixed inside it, so the server listens on port 443
 * and the client JVM runs with a hosts file mapping www.google.com to 127.0.0.1 and a trust store
 * holding this server's certificate). It holds one user and one calendar, kept in memory while it
 * runs: ClientLogin checks the user's email and password and hands out an Auth token, which every
 * feed call must carry (Authorization: GoogleLogin auth=...). The event feed at FEED_PATH answers
 * GET (Atom feed, start-min honoured, a page of max-results entries, 25 by default, from
 * start-index, with a next link while more follow), takes a POSTed entry (201, the stored entry
 * with its id and edit link) and deletes an entry on DELETE of its edit link (or POST with
 * X-HTTP-Method-Override: DELETE).
 * Run: java googleCalendarStandIn.GoogleCalendarStandIn <email> <password> [keystore.p12 [storepass [port]]]
 */
package googleCalendarStandIn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GoogleCalendarStandIn {
	public static final String FEED_PATH = "/calendar/feeds/default/private/full";
	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private static final String GD = "http://schemas.google.com/g/2005";

	private final String email;
	private final String password;
	private final String token = UUID.randomUUID().toString().replace("-", "");
	/* id -> 保存したentry要素 */
	private final Map<String, Element> entries = new LinkedHashMap<>();
	private int lastId;
	private final HttpsServer server;

	public GoogleCalendarStandIn(int port, String email, String password, String keyStore, String storePass)
			throws Exception {
		this.email = email;
		this.password = password;
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(keyStore), storePass.toCharArray()), storePass.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/accounts/ClientLogin", this::clientLogin);
		server.createContext(FEED_PATH, this::feed);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/* 保存している予定のタイトル(保存順) */
	public synchronized List<String> getTitles() {
		List<String> titles = new ArrayList<>();
		for (Element e : entries.values()) {
			titles.add(e.getElementsByTagNameNS(ATOM, "title").item(0).getTextContent());
		}
		return titles;
	}

	/* ClientLogin: Email と Passwd が合えば Auth トークンを返す */
	private void clientLogin(HttpExchange ex) throws IOException {
		Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if ("POST".equals(ex.getRequestMethod()) && email.equals(form.get("Email")) && password.equals(form.get("Passwd"))) {
			reply(ex, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
		} else {
			reply(ex, 403, "text/plain", "Error=BadAuthentication\n");
		}
	}

	private synchronized void feed(HttpExchange ex) throws IOException {
		try {
			if (!("GoogleLogin auth=" + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
				reply(ex, 401, "text/plain", "Token invalid\n");
				return;
			}
			String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			method = method != null && "POST".equals(ex.getRequestMethod()) ? method : ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			String base = "https://" + ex.getRequestHeaders().getFirst("Host") + FEED_PATH;
			if (path.equals(FEED_PATH) && method.equals("GET")) {
				Map<String, String> q = params(ex.getRequestURI().getRawQuery());
				String min = q.get("start-min");
				// 1頁は max-results 件(既定25)、start-index (1から)の頁。続きがあれば next リンク
				int start = Integer.parseInt(q.getOrDefault("start-index", "1"));
				int max = Integer.parseInt(q.getOrDefault("max-results", "25"));
				StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed xmlns='" + ATOM
						+ "' xmlns:gd='" + GD + "'><id>" + base + "</id><updated>" + Instant.now() + "</updated><title>"
						+ email + "</title><link rel='" + GD + "#post' type='application/atom+xml' href='" + base + "'/>");
				int n = 0;
				for (Element e : entries.values()) {
					if ((min == null || !endsBefore(e, min)) && ++n >= start && n < start + max) {
						sb.append(xml(e));
					}
				}
				if (n >= start + max) {
					sb.append("<link rel='next' type='application/atom+xml' href='" + base + "?start-index=" + (start + max)
							+ "&amp;max-results=" + max + (min == null ? "" : "&amp;start-min=" + URLEncoder.encode(min, StandardCharsets.UTF_8)) + "'/>");
				}
				reply(ex, 200, "application/atom+xml; charset=UTF-8", sb.append("</feed>").toString());
			} else if (path.equals(FEED_PATH) && method.equals("POST")) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				Element e = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
						.getDocumentElement();
				String id = String.valueOf(++lastId);
				String now = Instant.now().toString();
				add(e, "id", base + "/" + id, null);
				add(e, "published", now, null);
				add(e, "updated", now, null);
				add(e, "link", null, "self").setAttribute("href", base + "/" + id);
				add(e, "link", null, "edit").setAttribute("href", base + "/" + id);
				entries.put(id, e);
				ex.getResponseHeaders().set("Location", base + "/" + id);
				reply(ex, 201, "application/atom+xml; charset=UTF-8", xml(e));
			} else if (path.startsWith(FEED_PATH + "/") && method.equals("DELETE")
					&& entries.remove(path.substring(FEED_PATH.length() + 1)) != null) {
				reply(ex, 200, "text/plain", "");
			} else {
				reply(ex, 404, "text/plain", "Not Found\n");
			}
		} catch (Exception e) {
			reply(ex, 400, "text/plain", e + "\n");
		}
	}

	/* 予定の終わり(gd:when endTime, 無ければ startTime)が start-min より前か */
	private static boolean endsBefore(Element e, String min) {
		Node when = e.getElementsByTagNameNS(GD, "when").item(0);
		if (when == null) {
			return false;
		}
		String end = ((Element) when).getAttribute("endTime");
		return seconds(end.isEmpty() ? ((Element) when).getAttribute("startTime") : end) < seconds(min);
	}

	/* RFC 3339 の日時(時差なしはUTC扱い、日付だけは0時)を秒に */
	private static long seconds(String s) {
		TemporalAccessor t = DateTimeFormatter.ISO_DATE_TIME.parse(s.length() == 10 ? s + "T00:00:00" : s);
		return t.isSupported(ChronoField.OFFSET_SECONDS) ? OffsetDateTime.from(t).toEpochSecond()
				: LocalDateTime.from(t).toEpochSecond(ZoneOffset.UTC);
	}

	private static Element add(Element entry, String name, String text, String rel) {
		Element c = entry.getOwnerDocument().createElementNS(ATOM, name);
		if (text != null) {
			c.setTextContent(text);
		}
		if (rel != null) {
			c.setAttribute("rel", rel);
			c.setAttribute("type", "application/atom+xml");
		}
		entry.appendChild(c);
		return c;
	}

	private static String xml(Element e) throws IOException {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(e), new StreamResult(w));
			return w.toString();
		} catch (Exception x) {
			throw new IOException(x);
		}
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	public static void main(String[] args) throws Exception {
		new GoogleCalendarStandIn(args.length > 4 ? Integer.parseInt(args[4]) : 443, args[0], args[1],
				args.length > 2 ? args[2] : "target/google-calendar-stand-in.p12", args.length > 3 ? args[3] : "changeit");
		System.out.println("Calendar feed: https://localhost" + (args.length > 4 ? ":" + args[4] : "") + FEED_PATH);
	}
}
