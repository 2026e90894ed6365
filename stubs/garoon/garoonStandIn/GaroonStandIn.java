/*
 * Stand-in for a Garoon groupware server: not the real Garoon. A small HTTP server on loopback
 * that keeps its users and their schedule entries in memory while it runs and serves the pages
 * the garoonSession client reads: login, a user's month, the add form and the add, the delete
 * confirmation and the delete. Forms carry a one-time ticket that the server checks.
 * Run: java garoonStandIn.GaroonStandIn <port> <login:password:uid:gid>...
 */
package garoonStandIn;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GaroonStandIn {
	/* 予定1件(start, endは "yyyy-mm-dd HH:MM") */
	public static class Entry {
		public String event, uid, start, end, title, place, comment;
	}

	private final HttpServer server;
	private final Map<String, String[]> users = new HashMap<>();   // login -> {password, uid, gid}
	private final Map<String, String[]> sessions = new HashMap<>(); // session id -> user
	private final Map<String, String> tickets = new HashMap<>();    // ticket -> session id
	private final List<Entry> entries = new ArrayList<>();
	private final Random random = new Random();
	private int lastEvent = 100;

	public GaroonStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		GaroonStandIn g = new GaroonStandIn(Integer.parseInt(args[0]));
		for (int i = 1; i < args.length; i++) {
			String[] u = args[i].split(":");
			g.addUser(u[0], u[1], u[2], u[3]);
		}
		System.out.println("Garoon stand-in on http://127.0.0.1:" + g.getPort() + "/");
	}

	public int getPort() {return server.getAddress().getPort();}
	public void stop() {server.stop(0);}
	public synchronized void addUser(String login, String password, String uid, String gid) {
		users.put(login, new String[] {password, uid, gid});
	}

	/* 予定を置く(戻り値：event) */
	public synchronized String addEntry(String uid, String start, String end, String title, String place, String comment) {
		Entry e = new Entry();
		e.event = String.valueOf(++lastEvent);
		e.uid = uid; e.start = start; e.end = end; e.title = title; e.place = place; e.comment = comment;
		entries.add(e);
		entries.sort(Comparator.comparing((Entry x) -> x.start));
		return e.event;
	}

	public synchronized List<Entry> getEntries(String uid) {
		List<Entry> list = new ArrayList<>();
		for (Entry e : entries) if (e.uid.equals(uid)) list.add(e);
		return list;
	}

	private Entry find(String event, String uid) {
		for (Entry e : entries) if (e.event.equals(event) && e.uid.equals(uid)) return e;
		return null;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = ex.getRequestURI().getPath();
		if (path.equals("/login")) {
			String[] u = users.get(p.get("_account"));
			if (u == null || !u[0].equals(p.get("_password"))) {
				reply(ex, 401, null, "<p>login failed</p>");
				return;
			}
			String sid = Long.toHexString(random.nextLong());
			sessions.put(sid, u);
			ex.getResponseHeaders().add("Set-Cookie", "SESSID=" + sid + "; Path=/");
			reply(ex, 200, u, "<p>welcome " + esc(p.get("_account")) + "</p>");
			return;
		}
		String sid = session(ex);
		String[] user = sessions.get(sid);
		if (user == null) {
			reply(ex, 401, null, "<p>login required</p>");
			return;
		}
		StringBuilder b = new StringBuilder();
		boolean posted = ex.getRequestMethod().equals("POST");
		if (path.equals("/schedule/month") && p.containsKey("uid") && p.getOrDefault("bdate", "").length() == 10) {
			// bdateの月の、その日以降の予定
			String from = p.get("bdate");
			b.append("<ul>\n");
			for (Entry e : getEntries(p.get("uid"))) {
				if (!e.start.startsWith(from.substring(0, 8)) || e.start.compareTo(from) < 0) continue;
				b.append("<li data-event=\"" + e.event + "\" data-start=\"" + e.start + "\" data-end=\"" + e.end
						+ "\" data-title=\"" + esc(e.title) + "\" data-place=\"" + esc(e.place)
						+ "\" data-comment=\"" + esc(e.comment) + "\">" + esc(e.title) + "</li>\n");
			}
			b.append("</ul>");
		} else if (path.equals("/schedule/add") && !posted) {
			b.append("<form method=\"post\" action=\"/schedule/command_add\">" + hidden("ticket", ticket(sid))
					+ "<input type=\"text\" name=\"title\"><input type=\"submit\"></form>");
		} else if (path.equals("/schedule/command_add") && posted && checkTicket(p, sid)
				&& date(p.get("start")) && date(p.get("end"))) {
			String event = addEntry(user[1], p.get("start"), p.get("end"), p.getOrDefault("title", ""),
					p.getOrDefault("place", ""), p.getOrDefault("comment", ""));
			b.append("<form method=\"get\" action=\"/schedule/delete\">" + hidden("event", event)
					+ hidden("uid", user[1]) + hidden("gid", user[2]) + "</form>");
		} else if (path.equals("/schedule/delete") && !posted && find(p.get("event"), p.get("uid")) != null) {
			b.append("<form method=\"post\" action=\"/schedule/command_delete\">" + hidden("ticket", ticket(sid))
					+ hidden("event", p.get("event")) + hidden("uid", p.get("uid")) + "</form>");
		} else if (path.equals("/schedule/command_delete") && posted && checkTicket(p, sid)
				&& find(p.get("event"), p.get("uid")) != null) {
			entries.remove(find(p.get("event"), p.get("uid")));
			b.append("<p>deleted</p>");
		} else {
			reply(ex, 400, user, "<p>bad request</p>");
			return;
		}
		reply(ex, 200, user, b.toString());
	}

	private String ticket(String sid) {
		String t = Long.toHexString(random.nextLong());
		tickets.put(t, sid);
		return t;
	}

	/* チケットは1回だけ、発行したセッションでのみ使える */
	private boolean checkTicket(Map<String, String> p, String sid) {
		return p.get("ticket") != null && sid.equals(tickets.remove(p.get("ticket")));
	}

	private static boolean date(String s) {
		return s != null && s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}");
	}

	private static String session(HttpExchange ex) {
		for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : h.split(";"))
				if (c.trim().startsWith("SESSID=")) return c.trim().substring(7);
		return "";
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/* ログイン中の利用者のuid, gidは応答ヘッダで返す */
	private static void reply(HttpExchange ex, int status, String[] user, String body) throws IOException {
		byte[] b = ("<html><body>\n" + body + "\n</body></html>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
		if (user != null) {
			ex.getResponseHeaders().add("X-Garoon-Uid", user[1]);
			ex.getResponseHeaders().add("X-Garoon-Gid", user[2]);
		}
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream o = ex.getResponseBody()) {o.write(b);}
	}
}
