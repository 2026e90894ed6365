/*
 * Pairs a user space name with a directory name; both stay empty strings until their
 * underscore-named setters assign them.
 */
package configInfo;

public class ReferenceDir {

	// ユーザースペース名と参照ディレクトリ名
	private String userspaceName = "";
	private String dirName = "";

	// アクセサ
	public String getUserspaceName() {
		return userspaceName;
	}

	public void setUserspace_name(String userspaceName) {
		this.userspaceName = userspaceName;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDir_name(String dirName) {
		this.dirName = dirName;
	}
}
