/*
 * Reads user_index.xml from a directory through UserIndexDigesterCtl; dirPath is concatenated as
 * is, so "conf/" works but "conf" yields "confuser_index.xml".
 */
package userInfoData;

public class UserIndexCreator {

    /**
     * user_index.xmlからユーザ階層データを作成するメソッド
     * 
     * @see UserIndex
     * @see UserIndexDigesterCtl#configRead(String)
     */
    public UserIndexes createUserIndex(String dirPath) {
        String fileName = dirPath + "user_index.xml";
        UserIndexDigesterCtl uidc = new UserIndexDigesterCtl();
        return uidc.configRead(fileName);
    }
}
