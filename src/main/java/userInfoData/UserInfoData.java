/*
 * Builds one user tree under a synthetic "root" UserInfo whose first child is the current user.
 * createUserInfoList reads the .jsm files next to the current one, places each user where the
 * UserIndex hierarchy puts it, and then appends any leftover users under the root. Other public
 * methods add a whole directory, a GaroonUserInfoList or NotesRooms under their own group nodes.
 * File users take their id from the file name and their name from the file header.
 */
package userInfoData;

import commonData.UserInfo;

import garoonUserInfo.GaroonUserInfo;
import garoonUserInfo.GaroonUserInfoList;

import cylaTix.CylaTixHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.logging.Logger;

import notesRoomsInfo.NotesRoom;
import notesRoomsInfo.NotesRooms;

/**
 * user_index.xmlで管理されるべきスケジューラーのユーザーを全てツリーとして持つクラスです。
 * 
 * @see UserIndex
 */
public class UserInfoData {

	private UserInfo userInfoVector;

	public UserInfoData(UserInfo currentUserInfo) {
		userInfoVector = new UserInfo("root", "root", false, false, true);
		userInfoVector.add(currentUserInfo);
	}

	/**
	 * Adds a node for the user space under the root and gives it one child per usable .jsm file in
	 * the directory; no file is excluded, because no current file is passed.
	 */
	public void createUserInfoListByDirpath(String userSpacename, String dirPathString) {
		File dirPath = new File(dirPathString);

		UserInfo userInfo = new UserInfo(userSpacename, userSpacename, false, false, false);
		userInfoVector.add(userInfo);
		this.createUserInfoListByDir(dirPath, null, userInfo);
	}

	public void createUserInfoList(String jsmFileName, UserIndex userIndex) {
		File currentJsmFile = new File(jsmFileName).getAbsoluteFile();
		// getAbsoluteFile lets a bare file name still yield a parent directory, and lets the
		// file match the directory's listing.
		File dirPath = currentJsmFile.getAbsoluteFile().getParentFile();
		ArrayList<UserInfo> userInfoList = this.createUserInfoListByDir2(dirPath, currentJsmFile);
		this.createUserInfo(userIndex, userInfoVector, userInfoList);

		// This must run after createUserInfo. Running it first would put every user under the
		// root, and the index pass would then add them a second time under their parents.
		this.recoverInuseUserInfo(userInfoVector, userInfoList);

	}

	private void recoverInuseUserInfo(UserInfo userInfo, ArrayList<UserInfo> userInfoList) {
		UserInfo targetUserInfo;

		// File以下のユーザにもかかわらず、userIndexの階層にないユーザを探して追加する。
		Iterator<UserInfo> i = userInfoList.iterator();
		while (i.hasNext()) {
			targetUserInfo = i.next();

			// Only users for which serchUserInfoByUserId on the given node returns null are
			// appended directly under it.
			if (userInfo.serchUserInfoByUserId(targetUserInfo.getUserId()) == null) {
				userInfo.add(targetUserInfo);
			}

		}

	}

	private void createUserInfo(UserIndex currentUserIndex, UserInfo currentUserInfo, ArrayList<UserInfo> userInfoList) {
		UserInfo userInfo;
		Iterator<UserIndex> i = currentUserIndex.iterator();
		while (i.hasNext()) {
			UserIndex userIndex = i.next();
			// An index entry whose id matches a file user puts that user under the current node
			// and recurses, so index nesting becomes tree nesting.
			if ((userInfo = this.serchUserInfo(userIndex.getUser_id(), userInfoList)) != null) {
				currentUserInfo.add(userInfo);
				this.createUserInfo(userIndex, userInfo, userInfoList);
			} else {
				boolean isCurrentUser = false;
				// With no file user for the id, a top-level entry may name a node already under
				// the root, such as the current user, and the walk continues into that node.
				// Example: index A→B, where A is the current user and B is a file user, puts B
				// under the current user.
				if (currentUserInfo.equals(userInfoVector)) {
					Iterator<UserInfo> j = userInfoVector.iterator();
					UserInfo rootCurrentUserInfo;
					while (j.hasNext()) {
						rootCurrentUserInfo = j.next();
						if (rootCurrentUserInfo.getUserId().equals(userIndex.getUser_id())) {
							this.createUserInfo(userIndex, rootCurrentUserInfo, userInfoList);
							isCurrentUser = true;
						}
					}
				}
				// Entries matched nowhere are only logged, and their index children are not
				// visited.
				if (!isCurrentUser) {
					Logger logger = Logger.getLogger(this.getClass().getName());
					logger.warning("user_index not used \"" + userIndex.getUser_id() + "\"");
				}
			}
		}

	}

	private UserInfo serchUserInfo(String userId, ArrayList<UserInfo> userInfoList) {
		UserInfo userInfo;
		Iterator<UserInfo> i = userInfoList.iterator();
		while (i.hasNext()) {
			userInfo = i.next();
			if (userInfo.getUserId().equals(userId)) {
				return userInfo;
			}
		}
		return null;

	}

	private void createUserInfoListByDir(File dirPath, File currentJsmFile, UserInfo currentUserInfo) {
		String userId;
		if (!dirPath.exists() || !dirPath.canRead()) {
			return;
		}

		File[] fileList = dirPath.listFiles(); // ファイルリストの取得
		// 1個のファイルに対する処理
		for (int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			if (this.isJsmFile(file)) {
				// A file is skipped when it equals currentJsmFile, or when no id or header name
				// can be extracted from it.
				if ((currentJsmFile == null) || !file.equals(currentJsmFile)) {
					if ((userId = this.extractUserId(file.getPath())) != null) {
						String userName;
						if ((userName = this.extractUserName(file)) != null) {
							UserInfo userInfo = new UserInfo(userId, userName, false, true, true);
							currentUserInfo.add(userInfo);
						}
					}
				}
			}
		}
	}

	private ArrayList<UserInfo> createUserInfoListByDir2(File dirPath, File currentJsmFile) {
		String userId;
		// Same scan as createUserInfoListByDir, but it collects into a new list that stays empty
		// for a missing directory; subdirectories are not read.
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();

		if (!dirPath.exists() || !dirPath.canRead()) {
			return result;
		}

		File[] fileList = dirPath.listFiles(); // ファイルリストの取得
		// 1個のファイルに対する処理
		for (int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			if (this.isJsmFile(file)) {
				if ((currentJsmFile == null) || !file.equals(currentJsmFile)) {
					if ((userId = this.extractUserId(file.getPath())) != null) {
						String userName;
						if ((userName = this.extractUserName(file)) != null) {
							UserInfo userInfo = new UserInfo(userId, userName, false, true, true);
							result.add(userInfo);
						}
					}
				}
			}
		}
		return result;
	}

	public void createUserInfoFromGaroonUserInfoList(GaroonUserInfoList guil) {
		// Garoonユーザのルートが無ければ作成し、その配下に各Garoonユーザを追加する。
		UserInfo garoonRootUser = new UserInfo("garoon_root", "Garoonユーザ");
		garoonRootUser.setGaoonUser(true);
		garoonRootUser.setHasScheduleData(false);
		// If serchUserInfo finds a matching node, that node becomes the parent; only otherwise is
		// the new group node added under the root.
		UserInfo targetUserInfo = userInfoVector.serchUserInfo(garoonRootUser);

		if (targetUserInfo == null) {
			this.addUserInfo(garoonRootUser);
			targetUserInfo = garoonRootUser;
		}

		Iterator<GaroonUserInfo> i = guil.getgaroonUserInfoList().iterator();
		while (i.hasNext()) {
			GaroonUserInfo gui = i.next();
			// Ids get a "garoon_" prefix, so id 42 becomes "garoon_42".
			UserInfo userInfo = new UserInfo("garoon_" + gui.getGaroon_user_id(), gui.getUser_name(), false, true, true);
			userInfo.setGaoonUser(true);
			userInfo.setGaroonUid(gui.getGaroon_user_id());
			userInfo.setGaroonGid(gui.getGaroon_group_id());
			this.addUserInfo(userInfo, targetUserInfo);
		}
	}

	public void createUserInfoFromNotesRooms(NotesRooms notesRooms) {
		// notes会議室のルートが無ければ作成し、その配下に各会議室を追加する。
		UserInfo notesRootUser = new UserInfo("notes_root", "notes会議室");
		notesRootUser.setGaoonUser(true);
		notesRootUser.setHasScheduleData(false);
		UserInfo targetUserInfo = userInfoVector.serchUserInfo(notesRootUser);

		if (targetUserInfo == null) {
			this.addUserInfo(notesRootUser);
			targetUserInfo = notesRootUser;
		}

		Iterator<NotesRoom> i = notesRooms.getNotesRoomList().iterator();
		while (i.hasNext()) {
			NotesRoom notesRoom = i.next();
			// A room's name serves as both its id and its display name.
			UserInfo userInfo = new UserInfo(notesRoom.getName(), notesRoom.getName(), false, true, true);
			userInfo.setGaoonUser(false);
			userInfo.setNotesRoom(true);
			this.addUserInfo(userInfo, targetUserInfo);
		}
	}

	private void addUserInfo(UserInfo userInfo) {
		userInfoVector.add(userInfo);
	}

	private void addUserInfo(UserInfo userInfo, UserInfo parentUserInfo) {
		// 親がツリー内に見つからなければルート直下に追加する。
		UserInfo targetUserInfo = userInfoVector.serchUserInfo(parentUserInfo);
		if (targetUserInfo != null) {
			targetUserInfo.add(userInfo);
		} else {
			this.addUserInfo(userInfo);
		}
	}

	private String extractUserName(File file) {
		CylaTixHeader jsdh = new CylaTixHeader();
		// A negative readHeader result makes this return null, so callers skip the file.
		if (jsdh.readHeader(file) < 0) {
			return null;
		}
		return jsdh.getUserName();
	}

	private String extractUserId(String fileName) {
		// Splits on backslash, slash or dot and takes the next-to-last piece: "data/u123.jsm"
		// gives "u123", and "data/a.b.jsm" gives "b".
		String[] tmpStr = fileName.split("\\\\|/|\\.");
		if (tmpStr.length >= 2) {
			return tmpStr[tmpStr.length - 2];
		}
		return null;
	}

	private boolean isJsmFile(File file) {
		// ファイルと読み込み可能か
		if (!file.isFile() || !file.canRead()) {
			return false;
		}

		if (file.getName().endsWith(".jsm")) {
			return true;
		}

		return false;
	}

	/**
	 * ユーザーツリーを返します。
	 * 
	 * @return ユーザーツリー
	 */
	public UserInfo getRootUserInfo() {
		return userInfoVector;
	}

	/**
	 * デバックのメソッド すべてのユーザーのユーザーIDを表示します。
	 */
	public void printAll() {
		int count = 0;
		System.out.println("====> for debug, " + this.getClass().getName() + ", userInfoList");
		this.printUserInfo(count, userInfoVector);
	}

	private void printUserInfo(int count, UserInfo userInfo) {
		// count is passed by value, so siblings continue from their parent's counter and ignore
		// printed children: root children A (with child A1) and B print as [0] A, [1] A1, [1] B.
		ListIterator<UserInfo> i = userInfo.listIterator();
		while (i.hasNext()) {
			UserInfo wkUserInfo = i.next();
			System.out.println("[" + count + "] id:" + wkUserInfo.getUserId() + ", name: " + wkUserInfo.getUserName()
					+ ", " + "kind: " + wkUserInfo.isGaoonUser() + ", mode: " + wkUserInfo.getEditMode());
			count++;
			if (!wkUserInfo.isEmpty()) {
				this.printUserInfo(count, wkUserInfo);
			}
		}
	}

}
