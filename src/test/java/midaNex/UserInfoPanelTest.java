/*
 * Checks that UserInfoPanel passes its listener the newly selected users, then the deselected
 * ones: with a in row 0 and b in row 1, selecting row 1 reports [b] added and [a] removed.
 */
package midaNex;

import static org.junit.Assert.*;

import commonData.UserInfo;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTree;

import org.junit.Test;

public class UserInfoPanelTest {

	@Test
	public void reportsSelectedAndDeselectedUsers() {
		UserInfo root = new UserInfo("root", "root");
		UserInfo a = new UserInfo("a", "A");
		UserInfo b = new UserInfo("b", "B");
		root.add(a);
		root.add(b);
		ArrayList<ArrayList<UserInfo>> seen = new ArrayList<ArrayList<UserInfo>>();
		UserInfoPanel panel = new UserInfoPanel(root, (added, removed) -> {
			seen.add(added);
			seen.add(removed);
		});
		JTree tree = null;
		// Every component is cast, so the panel must hold only JTrees; the last one is kept.
		for(Component c : panel.getComponents()) tree = (JTree) c;
		// The tree shows the root's children from row 0, and row 0 starts selected.
		tree.setSelectionRow(1);
		assertEquals(1, seen.get(0).size());
		assertSame(b, seen.get(0).get(0));
		assertEquals(1, seen.get(1).size());
		assertSame(a, seen.get(1).get(0));
	}
}
