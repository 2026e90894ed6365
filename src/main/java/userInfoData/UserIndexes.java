/*
 * The constructor makes a UserIndex with id "root", and set_user_index attaches each top-level
 * entry under it. getUserIndex therefore always returns that same root, and result carries the
 * reader's status.
 */
package userInfoData;

/**
 * user_index.xmlのルート要素に対応するクラスです。 ユーザー階層のルートとなるUserIndexを保持します。
 * 
 * @see UserIndex
 */
public class UserIndexes {

    private UserIndex	userIndex;
    private int			result;

    public UserIndexes() {
        super();
        userIndex = new UserIndex();
        userIndex.setUser_id("root");
    }

    /**
     * @return userIndex
     */
    public UserIndex getUserIndex() {
        return userIndex;
    }

    public void set_user_index(UserIndex user_index) {
        userIndex.add(user_index);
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
}
