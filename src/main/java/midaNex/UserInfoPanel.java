/*
 * Shows a user hierarchy as a JTree and reports selection changes to a UserInfoPanelListener. The
 * constructor builds the tree from the given UserInfo and selects the first row before registering
 * this panel as the selection listener, so the initial selection is never reported. Each later
 * change is split into selected and deselected users and passed on in one call.
 */
package midaNex;

import commonData.UserInfo;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class UserInfoPanel extends JPanel implements TreeSelectionListener {
    static final long	serialVersionUID = 0L;

    private JTree					userTree;
    private UserInfoPanelListener	uipl;

    // コンストラクタ 
    public UserInfoPanel(UserInfo userInfo, UserInfoPanelListener uipl) {
        this.uipl = uipl;

        initControlPanel(userInfo);
    }

    // ユーザ・ツリーの構築
    private void initControlPanel(UserInfo userInfo) {

        userTree = new JTree(userInfo);

        userTree.setFont(new Font("MSゴシック", Font.PLAIN, 12));

        // 初期状態では、Rootを選択する
        userTree.addSelectionRow(0);

        // ユーザ・ツリーの選択イベントを受け取る
        userTree.addTreeSelectionListener(this);
        add(userTree);

    }

    // ユーザ・ツリーの選択内容が変わったときのイベント
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        // getPaths holds every path whose selection changed in this event; isAddedPath(i) tells
        // whether path i was selected or deselected, so one array fills both lists.
        TreePath[] treePathList = e.getPaths();
        ArrayList<UserInfo> addUserInfoList = new ArrayList<UserInfo>();
        ArrayList<UserInfo> remUserInfoList = new ArrayList<UserInfo>();

        for (int i = 0; i < treePathList.length; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePathList[i].getLastPathComponent();

            if (node != null) {
                UserInfo userInfo = (UserInfo) node.getUserObject();

                if (e.isAddedPath(i)) {
                    addUserInfoList.add(userInfo);
                } else {
                    remUserInfoList.add(userInfo);
                }

            }
        }

        // The listener is called once per event, even when one of the lists is empty.
        uipl.notifySelectedUserChanged(addUserInfoList, remUserInfoList);
    }
}
