/*
 * Parses the older user_index.xml layout with Commons Digester into a UserIndexOld that holds a
 * list of IndexUserInfo trees. Failures set the result field instead of throwing: 0 after a parse
 * that yields a root, and -1 when the file cannot be opened, the parse returns null, or any
 * exception is thrown. The returned object is never null.
 */
package userInfoData;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * user_index.xmlを読み込み、その内容を以下のクラスのユーザーインスタンスに展開するクラスです。
 * 
 * @see UserIndexOld
 * @see IndexUserInfo
 */
public class UserIndexDigesterCtlOld {

    /**
     * XMLファイルを読み込み、ユーザインスタンス群を作成します。
     * 
     * @param fileName - XMLファイル名
     * @return ユーザインスタンス群
     */
    public UserIndexOld configRead(String fileName) {

        Logger logger = Logger.getLogger(this.getClass().getName());

        UserIndexOld userIndex = new UserIndexOld();
        InputSource is = null;

        try {

            Digester d = new Digester();

            // 外部エンティティは読み込まない
            d.setFeature("http://xml.org/sax/features/external-general-entities", false);
            d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // *はXPath式でどこにあってもよいことを表す
            d.addObjectCreate("user_index", UserIndexOld.class);
            d.addObjectCreate("*/index_user_info", IndexUserInfo.class);
            d.addSetNext("*/index_user_info", "set_index_user_info");
            d.addBeanPropertySetter("*/index_user_info/user_id");

            logger.info("====> " + fileName);

            if ((is = createInputSource(fileName)) == null) {
                userIndex.setResult(-1);
                return userIndex;
            }

            userIndex = (UserIndexOld) d.parse(is);

            if (userIndex == null) {
                logger.warning("userIndex is null");
                userIndex = new UserIndexOld();
                userIndex.setResult(-1);
                return userIndex;
            }

            userIndex.setResult(0);
        } catch (Exception e) {
            e.printStackTrace();
            userIndex.setResult(-1);
        }

        return userIndex;

    }

    private InputSource createInputSource(String fileName) {
        InputSource is = null;
        try {
            // Open failures are printed and returned as null, which configRead turns into result
            // -1.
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
