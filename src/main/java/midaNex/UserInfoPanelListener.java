/*
 * Callback that receives newly selected and newly deselected users together in one call.
 */
package midaNex;

import commonData.UserInfo;

import java.util.ArrayList;

/**
 * Listener for UserInfoPanel.
 * 
 * @see UserInfoPanel
 */
public interface UserInfoPanelListener {
    abstract void notifySelectedUserChanged(ArrayList<UserInfo> addUserInfo, ArrayList<UserInfo> remUserInfo);
}
