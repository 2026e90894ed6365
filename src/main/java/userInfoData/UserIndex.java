/*
 * A user hierarchy node that is a Vector of its own child nodes, so nesting in the XML becomes
 * nesting of objects. Each node holds a user id and a result code. set_user_index appends a child,
 * and the two printAll methods log the subtree depth-first.
 */
package userInfoData;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * user_index.xmlに対応するためのコントローラークラスです。 このクラスは、ユーザーとその配下のユーザーの階層関係を監理します。 入れ子構造になったVectorです。
 */
public class UserIndex extends Vector<UserIndex> {

    private static final long	serialVersionUID = 1L;
    private String				userId;
    private int					result;

    public UserIndex() {
        super();
    }

    /**
     * 処理の結果をの値を取得します。
     * 
     * @return 処理結果の値 0:成功 <0:失敗
     */
    public int getResult() {
        return result;
    }

    /**
     * 処理の結果の値を設定します。
     * 
     * @param result - 処理結果の値
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * ユーザーIDを取得します。
     * 
     * @return ユーザーID
     */
    public String getUser_id() {
        return userId;
    }

    /**
     * ユーザーIDを設定します。
     * 
     * @param user_id - ユーザーID
     */
    public void setUser_id(String user_id) {
        this.userId = user_id;
    }

    public void set_user_index(UserIndex userIndex) {
        this.add(userIndex);
    }

    /**
     * デバックのメソッド そのオブジェクトを階層ごとに表示する
     */
    public void printAll() {
        Logger logger = Logger.getLogger(this.getClass().getName());
        // Logs this node's id without a prefix, then hands it to each child as the prefix; for a
        // chain a, b, c this logs "a", "a.b", "a.b.c".
        logger.info(userId);
        Iterator<UserIndex> i = this.iterator();
        while (i.hasNext()) {
            UserIndex iui = i.next();
            iui.printAll(userId);
        }
    }

    /**
     * デバックのメソッド そのオブジェクトを階層ごとに表示する
     */
    public void printAll(String pre)

    {
        Logger logger = Logger.getLogger(this.getClass().getName());
        // Each level appends "." and its id to the prefix before recursing, so a node's depth
        // shows as its dotted path.
        logger.info(pre + "." + userId);
        Iterator<UserIndex> i = this.iterator();
        while (i.hasNext()) {
            UserIndex iui = i.next();
            iui.printAll(pre + "." + userId);
        }
    }

}
