/*
 * Posts the login with a new header and cookie manager, which the later requests then share.
 */
package garoonSession;

import java.util.HashMap;

/*
 * Garoonへのログイン
 */
public class GaroonLogin {
	/*
	 * 引数：ログインURL、ログイン名、パスワード
	 * 戻り値：result 0は正常、負はログイン失敗。headerInfoにCookieとuid/gid
	 */
	public GaroonHttpResult garoon_login(String url, String userId, String password){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("_account", userId);
		params.put("_password", password);
		GaroonHttpResult r = GaroonHttpResult.send(url, true, params, new GaroonHeaderInfo());
		// A 200 reply without the X-Garoon-Uid header is counted as a failed login (-2), because
		// the later requests need the uid.
		if(r.result == 0 && r.headerInfo.uid == null){r.result = -2;}
		return r;
	}
}
