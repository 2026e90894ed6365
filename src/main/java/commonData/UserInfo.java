/*
 * A user record that is also a Vector of child UserInfo entries, so users form a tree of any
 * depth. The two search methods walk that tree depth first and return the first node whose userId
 * matches, and printAll prints it with a running counter. Identity throughout is the userId
 * string, while userName is used only for display in toString.
 */
package commonData;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Because the class extends Vector, the inherited equals and hashCode compare child lists and
 * ignore userId, so use compareUserId or isSame to compare users.
 */
public class UserInfo extends Vector<UserInfo> {

	/**
	 * importMode, gaoonUser and notesRoom stay false and the two Garoon ids stay null unless their
	 * setters are called.
	 */
	public UserInfo(String user_id, String user_name){
		userId = user_id;
		userName = user_name;
		editMode = false;
		hasScheduleData = false;
	}
	public UserInfo(String user_id, String user_name, boolean edit_enable, boolean import_able, boolean has_schedule_data){
		setUserId(user_id);
		setUserName(user_name);
		setEditMode(edit_enable);
		setImportMode(import_able);
		setHasScheduleData(has_schedule_data);
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public boolean getEditMode() {
		return editMode;
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	public boolean isImportMode() {
		return importMode;
	}
	public void setImportMode(boolean importMode) {
		this.importMode = importMode;
	}
	public boolean isGaoonUser() {
		return gaoonUser;
	}
	public void setGaoonUser(boolean gaoonUser) {
		this.gaoonUser = gaoonUser;
	}
	public String getGaroonUid() {
		return garoonUid;
	}
	public void setGaroonUid(String garoonUid) {
		this.garoonUid = garoonUid;
	}
	public String getGaroonGid() {
		return garoonGid;
	}
	public void setGaroonGid(String garoonGid) {
		this.garoonGid = garoonGid;
	}
	public boolean isHasScheduleData() {
		return hasScheduleData;
	}
	public void setHasScheduleData(boolean hasScheduleData) {
		this.hasScheduleData = hasScheduleData;
	}
	public boolean isNotesRoom() {
		return notesRoom;
	}
	public void setNotesRoom(boolean notesRoom) {
		this.notesRoom = notesRoom;
	}
	/**
	 * Needs this userId to be non-null. isSame below also accepts a null id on both sides.
	 */
	public boolean compareUserId( UserInfo userInfo ){
		return userId.equals(userInfo.getUserId());
	}
	public boolean compareUserIdByString(String userId){
		return this.userId.equals(userId);
	}
	/**
	 * Only the children are compared, never this node. Each child is checked and then searched
	 * into before the next sibling: for the tree [A[B], C], searching for C checks A, then B, then
	 * C.
	 */
	public UserInfo serchUserInfo(UserInfo targetUserInfo){
		Iterator<UserInfo> i = this.iterator();
		while(i.hasNext()){
			UserInfo wkUserInfo = i.next();
			if( wkUserInfo.compareUserId(targetUserInfo)) {
				return wkUserInfo;
			}
			else{
				if(!wkUserInfo.isEmpty()){
					UserInfo result = wkUserInfo.serchUserInfo(targetUserInfo);
					if( result != null ) return result;
				}				
			}
		}
		return null;
	}
	public UserInfo serchUserInfoByUserId(String userId){
		Iterator<UserInfo> i = this.iterator();
		while(i.hasNext()){
			UserInfo wkUserInfo = i.next();
			if( wkUserInfo.compareUserIdByString(userId)) {
				return wkUserInfo;
			}
			else{
				if(!wkUserInfo.isEmpty()){
					UserInfo result = wkUserInfo.serchUserInfoByUserId(userId);
					if( result != null ) return result;
				}				
			}
		}
		return null;
	}
	/**
	 * A non-empty name wins; an empty name falls back to the id, and userName must not be null.
	 */
	public String toString(){
		if(this.getUserName().length()>0){
			return this.getUserName();
		}
		else{
			return this.getUserId();
		}
	}
	public boolean isSame(UserInfo userInfo){
		if(userId == null ? userInfo.getUserId() == null : userId.equals(userInfo.getUserId()))
			return true;
		return false;
	}
	/**
	 * count is passed by value, so each recursive call numbers its own copy. For [A[B], C] with
	 * count 1, the lines print A as [1], B as [2] and C as [2].
	 */
	public void printAll(int count){
		ListIterator<UserInfo> i = this.listIterator();
		while(i.hasNext()){
			UserInfo wkUserInfo = i.next();
			System.out.println("[" + count + "]"
			+ " id:"   + wkUserInfo.getUserId() 
			+ ", name: " + wkUserInfo.getUserName()
			+ ", kind: " + wkUserInfo.isGaoonUser() 
			+ ", mode: " + wkUserInfo.getEditMode()
			);
			count++;
			if(!wkUserInfo.isEmpty()){
				wkUserInfo.printAll(count);
			}
		}
	}
	/**
	 * These "" values apply only until a constructor runs, and the constructors store whatever is
	 * passed, including null.
	 */
	private String userId			= "";
	private String userName			= "";
	private boolean editMode ;
	private boolean importMode		; 
	private boolean gaoonUser   	;  
	private String garoonUid    	; 
	private String garoonGid		;
	private boolean notesRoom		;
	private boolean hasScheduleData	;
	
	private static final long serialVersionUID = 1L;

}
