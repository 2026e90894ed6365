package garoonUserInfo;

import java.util.ArrayList;

/**
 * Collects GaroonUserInfo entries in the order they are added and hands back the live list.
 */
public class GaroonUserInfoList {
	private ArrayList<GaroonUserInfo> garoonUserInfoList = new ArrayList<GaroonUserInfo>();

	public ArrayList<GaroonUserInfo> getgaroonUserInfoList() {
		return garoonUserInfoList;
	}
	public void addGaroonUserInfo(GaroonUserInfo gui) {
		garoonUserInfoList.add(gui);
	}
}
