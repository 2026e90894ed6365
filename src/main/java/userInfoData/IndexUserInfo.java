/*
 * A user hierarchy node that is itself a Vector of child nodes, each holding a user id that starts
 * as an empty string. set_index_user_info appends a child, and printAll prints the subtree
 * depth-first, prefixing each id with its dotted path.
 */
package userInfoData;

import java.util.Iterator;
import java.util.Vector;

public class IndexUserInfo extends Vector<IndexUserInfo> {

    private static final long	serialVersionUID = 1L;
    private String				user_id;

    public IndexUserInfo() {
        super();
        user_id = "";
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void set_index_user_info(IndexUserInfo indexUserInfo) {
        this.add(indexUserInfo);
    }

    public void printAll(String pre) {
        System.out.println(pre + "." + user_id);
        Iterator<IndexUserInfo> i = this.iterator();
        while (i.hasNext()) {
            IndexUserInfo iui = i.next();
            iui.printAll(pre + "." + user_id);
        }
    }
}
