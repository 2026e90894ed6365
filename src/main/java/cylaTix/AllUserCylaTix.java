package cylaTix;

import commonData.UserInfo;

import java.util.HashMap;

/**
 * Every user's schedule book, keyed by user id (UserInfo's own equals compares the children).
 */
public class AllUserCylaTix {
	private HashMap<String,CylaTix> cylaTixMap = new HashMap<String,CylaTix>();

	public CylaTix getCylaTix(UserInfo userInfo){
		return cylaTixMap.get(userInfo.getUserId());
	}
	public void putCylaTix(CylaTix cylaTix){
		cylaTixMap.put(cylaTix.getUserInfo().getUserId(), cylaTix);
	}
}
