/*
 * Keeps the login, company and page addresses of one service as plain strings. It has setters
 * only, so the values can be set but not read back through this class. Every field stays null
 * until its setter runs.
 */
package configInfo;

/**
 * The atmuo_config section. Digester fills it; nothing reads it yet.
 */
public class AtmuoConfig {
	private String url_login;
	private String url_exec_kintai_table;
	private String url_init_kintai_table;
	private String url_init_kintai_detail;
	private String url_update_kintai_detail;
	/**
	 * Account and password for that service, kept as given.
	 */
	private String user_id;
	private String pass_word;
	private String company_code;
	private String company_name;

	public void setUrl_login(String url_login) {
		this.url_login = url_login;
	}
	public void setUrl_exec_kintai_table(String url_exec_kintai_table) {
		this.url_exec_kintai_table = url_exec_kintai_table;
	}
	public void setUrl_init_kintai_table(String url_init_kintai_table) {
		this.url_init_kintai_table = url_init_kintai_table;
	}
	public void setUrl_init_kintai_detail(String url_init_kintai_detail) {
		this.url_init_kintai_detail = url_init_kintai_detail;
	}
	public void setUrl_update_kintai_detail(String url_update_kintai_detail) {
		this.url_update_kintai_detail = url_update_kintai_detail;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setPass_word(String pass_word) {
		this.pass_word = pass_word;
	}
	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
}
