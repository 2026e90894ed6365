/*
 * Sends one GET or POST to Garoon and collects the status, the page and a header for the next
 * request. send shares the previous cookie manager, copies the uid and gid forward, and replaces
 * them when the response carries X-Garoon-Uid. It also parses the page's forms so the next request
 * can post their hidden fields.
 */
package garoonSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Garoonへの1回の要求の結果
 */
public class GaroonHttpResult {
	public int result = -1;              // 0は正常、-1は通信失敗、-2は要求が受け付けられない
	public GaroonHeaderInfo headerInfo;  // 失敗時も null にならない
	String page = "";                    // 応答の頁

	/*
	 * 要求を送る：Cookieを付け、受け取り、応答の頁のformを読む
	 * 引数：url、POSTならtrue、パラメータ、直前のheaderInfo
	 */
	static GaroonHttpResult send(String url, boolean post, Map<String,String> params, GaroonHeaderInfo prev){
		// result starts at -1 and page at "", and both stay that way when an exception skips the
		// try block.
		GaroonHttpResult r = new GaroonHttpResult();
		CookieManager cm = prev.getCookieManager();
		r.headerInfo = new GaroonHeaderInfo(cm);
		r.headerInfo.uid = prev.uid;
		r.headerInfo.gid = prev.gid;
		StringBuilder q = new StringBuilder();
		// Parameters come in HashMap order, and a null value is sent as an empty string.
		for(Map.Entry<String,String> p : params.entrySet()){
			if(q.length() > 0){q.append('&');}
			q.append(URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), StandardCharsets.UTF_8));
		}
		try{
			// For a GET the query is added with "?" or, if the url already has a query, with "&".
			if(!post && q.length() > 0){url = url + (url.contains("?") ? "&" : "?") + q;}
			URI uri = new URI(url);
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Sends the cookies the manager holds for this URI as request headers.
			for(Map.Entry<String,List<String>> h : cm.get(uri, new HashMap<String,List<String>>()).entrySet()){
				if(!h.getValue().isEmpty()){c.setRequestProperty(h.getKey(), String.join("; ", h.getValue()));}
			}
			if(post){
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try(OutputStream o = c.getOutputStream()){o.write(q.toString().getBytes(StandardCharsets.UTF_8));}
			}
			int status = c.getResponseCode();
			// Stores the response's cookies so later requests through the same manager send them.
			cm.put(uri, c.getHeaderFields());
			// uid and gid change only when the uid header is present. gid is taken at the same
			// time, so it is null if only the uid header came back.
			if(c.getHeaderField("X-Garoon-Uid") != null){
				r.headerInfo.uid = c.getHeaderField("X-Garoon-Uid");
				r.headerInfo.gid = c.getHeaderField("X-Garoon-Gid");
			}
			// Status 400 and above is read from the error stream, so the error page is still kept
			// and parsed.
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			if(in != null){
				try(in){r.page = new String(in.readAllBytes(), StandardCharsets.UTF_8);}
			}
			r.headerInfo.setFormAnalyser(new FormAnalyser(r.page));
			// Only 200 counts as success. Any other status that reached here, for example 404,
			// gives -2.
			r.result = status == 200 ? 0 : -2;
		}catch(IOException | java.net.URISyntaxException | IllegalArgumentException e){
			System.err.println("GaroonHttpResult " + url + " " + e);
			r.result = -1;
		}
		return r;
	}
}
