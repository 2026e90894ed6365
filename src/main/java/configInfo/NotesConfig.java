/*
 * Holds the settings read from the notes_config element: ID file, password, server, notes file and
 * rooms file name. It also holds booking details: section, user, purpose, number of people and
 * telephone. Setter names follow the XML element names for Digester, while getters use camelCase.
 * The constructor and field initializers start notesIdFile, notesServer, password and notesFile as
 * "" and notesRooms as a new NotesRooms. The other strings stay null until set.
 */
package configInfo;

import notesRoomsInfo.NotesRooms;

public class NotesConfig {
	public NotesConfig(){
		notesIdFile = "";	// Notesのユーザーfile
		notesRooms  = new NotesRooms();	// Notesの会議室リスト
		notesServer	= "";	// Notesのサーバ名
		password    = "";   // パスワード
	}
	public String getNotesIdFile() {
		return notesIdFile;
	}
	public void setNotes_id_file(String notesIdFile) {
		this.notesIdFile = notesIdFile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNotesServer() {
		return notesServer;
	}
	public void setNotes_server(String notesServer) {
		this.notesServer = notesServer;
	}
	public String getNotesFile() {
		return notesFile;
	}
	public void setNotes_file(String notesFile) {
		this.notesFile = notesFile;
	}
	public String getRoomsFileName() {
		return roomsFileName;
	}
	public void setRooms_file_name(String roomsFileName) {
		this.roomsFileName = roomsFileName;
	}
	public NotesRooms getNotesRooms() {
		return notesRooms;
	}
	/**
	 * The Digester rules in JschedulerDigesterCtl read only rooms_file_name, so notesRooms changes
	 * only through this setter.
	 */
	public void setNotesRooms(NotesRooms notesRooms) {
		this.notesRooms = notesRooms;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSection_name(String section_name) {
		this.sectionName = section_name;
	}
	public String getUserName() {
		return userName;
	}
	public void setUser_name(String user_name) {
		this.userName = user_name;
	}
	public String getPurpose() {
		return purpose;
	}
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	public String getNumberOfPeaple() {
		return numberOfPeaple;
	}
	public void setNumber_of_peaple(String number_of_peaple) {
		this.numberOfPeaple = number_of_peaple;
	}
	public String getTelNumber() {
		return telNumber;
	}
	public void setTel_number(String tel_number) {
		this.telNumber = tel_number;
	}
	private String notesIdFile ;
	private String password    ;
	private String notesServer ;
	private String notesFile = "";
	private String sectionName;
	private String userName;
	private String purpose;
	private String numberOfPeaple;
	private String telNumber;
	private String roomsFileName;
	private NotesRooms notesRooms;
}
