/*
 * Parses user_index.xml with Commons Digester into a UserIndexes tree and reports the outcome
 * through its result field instead of throwing. The returned object is never null: result is 0
 * after a parse that yields a root, and -1 when the file cannot be opened, the parse returns null,
 * or any exception occurs.
 */
package userInfoData;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class UserIndexDigesterCtl {

    /**
     * user_index.xmlを読み込み、その内容を以下のクラスのユーザーインスタンスに展開するクラスです。
     * 
     * @see UserIndexes
     * @see UserIndex
     */
    public UserIndexDigesterCtl() {

    }

    /**
     * XMLファイルを読み込み、ユーザインスタンス群を作成します。
     * 
     * @param fileName - XMLファイル名
     * @return ユーザインスタンス群
     */
    public UserIndexes configRead(String fileName) {
        Logger logger = Logger.getLogger(this.getClass().getName());

        UserIndexes userIndexes = new UserIndexes();
        InputSource is = null;

        try {
            Digester d = new Digester();

            // 外部エンティティは読み込まない
            d.setFeature("http://xml.org/sax/features/external-general-entities", false);
            d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // *はXPath式でどこにあってもよいことを表す
            d.addObjectCreate("user_indexes", UserIndexes.class);
            d.addObjectCreate("*/user_index", UserIndex.class);
            d.addSetNext("*/user_index", "set_user_index");
            d.addBeanPropertySetter("*/user_index/user_id");

            logger.info("====> " + fileName);

            if ((is = createInputSource(fileName)) == null) {
                userIndexes.setResult(-1);
                return userIndexes;
            }

            userIndexes = (UserIndexes) d.parse(is);

            if (userIndexes == null) {
                logger.warning("userIndexes is null");
                userIndexes = new UserIndexes();
                userIndexes.setResult(-1);
                return userIndexes;
            }

            userIndexes.setResult(0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse is never assigned, so the empty UserIndexes created at the start is
            // what comes back.
            userIndexes.setResult(-1);
        }

        return userIndexes;

    }

    private InputSource createInputSource(String fileName) {
        InputSource is = null;
        try {
            // JISAutoDetect lets the JDK detect the Japanese encoding; if the file cannot be
            // opened, null is returned and configRead maps it to -1.
            InputStreamReader isr = new InputStreamReader(new FileInputStream(fileName), "JISAutoDetect");
            is = new InputSource(isr);
            is.setSystemId(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        return is;
    }

}
