/*
 * Holds the two man_hour_data_config values as raw text, the out-of-work project code and the
 * standard daily work time. The setter names follow the XML element names so Digester can reach
 * them.
 */
package configInfo;

/**
 * 工数入力帳票の設定を Digester から受け取るクラス
 * 
 * １．工数入力帳票において外出プロジェクトのコード
 * 
 * <man_hour_data_config>
 *		<out_of_work_project_code>000</out_of_work_project_code>
 *		<standard_work_time_of_day>8</standard_work_time_of_day>
 *	</man_hour_data_config>
 */
public class ManHourDataConfig {

	public String getOut_of_work_project_code() {
		return out_of_work_project_code;
	}
	public void setOut_of_work_project_code(String outOfWorkProjectCode) {
		out_of_work_project_code = outOfWorkProjectCode;
	}
	public String getStandard_work_time_of_day() {
		return standard_work_time_of_day;
	}
	public void setStandard_work_time_of_day(
			String standardWorkTimeOfDay) {
		standard_work_time_of_day = standardWorkTimeOfDay;
	}
	/**
	 * Both are null until set, and nothing is parsed, so "8" stays the string "8".
	 */
	private String out_of_work_project_code;
	private String standard_work_time_of_day;
}
