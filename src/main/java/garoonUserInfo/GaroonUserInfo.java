/*
 * Holds a Garoon user id, name and group id as strings, all null until set.
 */
package garoonUserInfo;

/**
 * A Garoon user: its user id, name and group id.
 */
public class GaroonUserInfo {
	private String garoon_user_id;
	private String user_name;
	private String garoon_group_id;

	public String getGaroon_user_id() {
		return garoon_user_id;
	}
	public void setGaroon_user_id(String garoon_user_id) {
		this.garoon_user_id = garoon_user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getGaroon_group_id() {
		return garoon_group_id;
	}
	public void setGaroon_group_id(String garoon_group_id) {
		this.garoon_group_id = garoon_group_id;
	}
}
