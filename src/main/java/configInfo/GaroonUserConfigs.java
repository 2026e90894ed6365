package configInfo;

import java.util.ArrayList;

/**
 * Collects garoon_user_config entries in the order they are added and hands back the live list, so
 * a caller's changes show up here.
 */
public class GaroonUserConfigs {

	private ArrayList<GaroonUserConfig> garoonUserConfigList = new ArrayList<GaroonUserConfig>();

	public ArrayList<GaroonUserConfig> getGaroonUserConfigList() {
		return garoonUserConfigList;
	}
	/**
	 * Appends in file order.
	 */
	public void set_garoon_user_config(GaroonUserConfig guc) {
		garoonUserConfigList.add(guc);
	}
}
