/*
 * Carries the session between requests: the shared cookie manager, the logged-in uid and gid, and
 * the forms of the last page read.
 */
package garoonSession;

import java.net.CookieManager;

/*
 * Garoonのセッション情報：Cookie、ログイン利用者のuid/gid、最後の頁のform
 */
public class GaroonHeaderInfo {
	public String uid;   // ログイン利用者のユーザーID
	public String gid;   // ログイン利用者のグループID
	private CookieManager cookieManager;
	/**
	 * An empty page, so getHiddenMap returns an empty map before any page is read.
	 */
	private FormAnalyser formAnalyser = new FormAnalyser("");

	public GaroonHeaderInfo(){
		this(new CookieManager());
	}
	/**
	 * Lets GaroonHttpResult give each result a new header that still shares the same cookies.
	 */
	GaroonHeaderInfo(CookieManager cookieManager){
		this.cookieManager = cookieManager;
	}

	public CookieManager getCookieManager() {return cookieManager;}
	public FormAnalyser getFormAnalyser() {return formAnalyser;}
	void setFormAnalyser(FormAnalyser formAnalyser) {this.formAnalyser = formAnalyser;}
}
