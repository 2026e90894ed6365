/*
 * Holds one configured file name, an empty string until setFile_name assigns it.
 */
package configInfo;

public class NotesConfigFile {

	// Notesスケジュールが格納されているファイル名
	private String fileName = "";	

	// アクセサ
	public String getFileName() {return fileName;}
	public void setFile_name(String file_name) {this.fileName = file_name;}
}
