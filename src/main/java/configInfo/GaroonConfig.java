/*
 * Keeps the page addresses and the login for Garoon as strings. Each field has a getter and a
 * setter, and each stays null until set, because the fields have no initializer.
 */
package configInfo;

/**
 * The garoon_config section: the Garoon pages and the login.
 */
public class GaroonConfig {
	/**
	 * Login, month view, delete, delete-confirm, add and add-page addresses. They have the same
	 * shapes as the url arguments of the garoonSession request classes.
	 */
	private String url_login;
	private String url_month;
	private String url_del;
	private String url_del_confirm;
	private String url_add;
	private String url_get_add;
	/**
	 * Account and password for the login, both null when the section leaves them out.
	 */
	private String user_id;
	private String password;

	public String getUrl_login() {
		return url_login;
	}
	public void setUrl_login(String url_login) {
		this.url_login = url_login;
	}
	public String getUrl_month() {
		return url_month;
	}
	public void setUrl_month(String url_month) {
		this.url_month = url_month;
	}
	public String getUrl_del() {
		return url_del;
	}
	public void setUrl_del(String url_del) {
		this.url_del = url_del;
	}
	public String getUrl_del_confirm() {
		return url_del_confirm;
	}
	public void setUrl_del_confirm(String url_del_confirm) {
		this.url_del_confirm = url_del_confirm;
	}
	public String getUrl_add() {
		return url_add;
	}
	public void setUrl_add(String url_add) {
		this.url_add = url_add;
	}
	public String getUrl_get_add() {
		return url_get_add;
	}
	public void setUrl_get_add(String url_get_add) {
		this.url_get_add = url_get_add;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
