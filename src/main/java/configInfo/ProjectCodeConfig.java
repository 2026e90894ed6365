/*
 * Holds one configured file name, an empty string until setFile_name assigns it and getFileName
 * reads it back.
 */
package configInfo;

public class ProjectCodeConfig {
	
	// プロジェクトコードの設定ファイル名
	String fileName = "";

	public void setFile_name(String file_name) {
		this.fileName = file_name;
	}

	public String getFileName() {
		return fileName;
	}

}
