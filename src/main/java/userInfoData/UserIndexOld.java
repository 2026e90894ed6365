/*
 * Holds the top-level IndexUserInfo trees of the old index as a flat list, plus a result code set
 * by the reader. printAll labels each tree with its list position, so a first entry a with child b
 * prints "[0].a" and then "[0].a.b".
 */
package userInfoData;

import java.util.ArrayList;
import java.util.Iterator;

public class UserIndexOld {

    private ArrayList<IndexUserInfo>	indexUserInfoList;
    private int							result;

    public UserIndexOld() {
        indexUserInfoList = new ArrayList<IndexUserInfo>();
    }

    public ArrayList<IndexUserInfo> getIndexUserInfoList() {
        return indexUserInfoList;
    }

    public void set_index_user_info(IndexUserInfo indexUserInfo) {
        indexUserInfoList.add(indexUserInfo);
    }

    /**
     * @return result
     */
    public int getResult() {
        return result;
    }

    public void setResult(int i) {
        result = i;
    }

    public void printAll() {

        int count = 0;
        Iterator<IndexUserInfo> i = indexUserInfoList.iterator();
        while (i.hasNext()) {
            IndexUserInfo iui = i.next();
            iui.printAll("[" + count + "]");
            count++;
        }
    }

}
