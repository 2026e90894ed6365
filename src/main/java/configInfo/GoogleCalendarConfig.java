/*
 * Keeps the calendar address, the login and an optional proxy as strings, all null until set. The
 * proxy port stays a string and is not parsed here.
 */
package configInfo;

/**
 * The google_calendar_config section. The password stays null when its element is missing, and
 * CylaTixGoogleCalendar then asks for it.
 */
public class GoogleCalendarConfig {
	private String calendar_url;
	private String userid;
	private String password;
	/**
	 * The setters are underscored while the getters are camel case, so a section writer and its
	 * readers use different names for the same field.
	 */
	private String proxyHost;
	private String proxyPort;

	public String getCalendar_url() {
		return calendar_url;
	}
	public void setCalendar_url(String calendar_url) {
		this.calendar_url = calendar_url;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getProxyHost() {
		return proxyHost;
	}
	public void setProxy_host(String proxy_host) {
		this.proxyHost = proxy_host;
	}
	public String getProxyPort() {
		return proxyPort;
	}
	public void setProxy_port(String proxy_port) {
		this.proxyPort = proxy_port;
	}
}
