/*
 * Tests the user-data loaders on the example/ folder: the index hierarchy from createUserIndex,
 * the old index XML through UserIndexDigesterCtlOld, and UserInfoData building one UserInfo tree
 * from a .jsm file, the index, a data folder, Garoon users and Notes rooms.
 */
package userInfoData;

import static org.junit.Assert.*;

import commonData.UserInfo;

import garoonUserInfo.GaroonUserInfo;
import garoonUserInfo.GaroonUserInfoList;

import java.io.File;
import java.nio.file.Files;

import notesRoomsInfo.NotesRoom;
import notesRoomsInfo.NotesRooms;

import org.junit.Test;

public class UserInfoDataTest {

	@Test
	public void readsTheIndexHierarchyUnderRoot() {
		UserIndexes indexes = new UserIndexCreator().createUserIndex("example/");
		assertEquals(0, indexes.getResult());
		UserIndex root = indexes.getUserIndex();
		assertEquals("root", root.getUser_id());
		UserIndex tanaka = root.get(0);
		assertEquals("tanaka", tanaka.getUser_id());
		assertEquals("suzuki", tanaka.get(0).getUser_id());
		assertEquals("yamada", tanaka.get(0).get(0).getUser_id());
		// A folder that does not exist gives a result of -1 instead of an exception.
		assertEquals(-1, new UserIndexCreator().createUserIndex("example/no_such_dir/").getResult());
	}

	@Test
	public void readsTheOldIndexFormat() throws Exception {
		File file = File.createTempFile("old_index", ".xml");
		file.deleteOnExit();
		// Nested index_user_info elements give the hierarchy: b becomes the first child of a.
		Files.write(file.toPath(), ("<user_index><index_user_info><user_id>a</user_id>"
				+ "<index_user_info><user_id>b</user_id></index_user_info></index_user_info></user_index>").getBytes("UTF-8"));
		UserIndexOld index = new UserIndexDigesterCtlOld().configRead(file.getPath());
		assertEquals(0, index.getResult());
		IndexUserInfo a = index.getIndexUserInfoList().get(0);
		assertEquals("a", a.getUser_id());
		assertEquals("b", a.get(0).getUser_id());
	}

	@Test
	public void buildsTheTreeFromTheJsmFolderAndTheIndex() {
		UserInfo me = new UserInfo("tanaka", "田中", true, true, true);
		UserInfoData uid = new UserInfoData(me);
		// The .jsm call places me first under the root with the index hierarchy beneath it, and
		// the folder call adds a "team" node second, holding three users from example/data. The
		// size check of 2 runs before the Garoon and Notes nodes are added.
		uid.createUserInfoList("example/data/tanaka.jsm", new UserIndexCreator().createUserIndex("example/").getUserIndex());
		uid.createUserInfoListByDirpath("team", "example/data");
		UserInfo root = uid.getRootUserInfo();
		assertEquals(2, root.size());
		assertSame(me, root.get(0));
		UserInfo suzuki = me.get(0);
		assertEquals("suzuki", suzuki.getUserId());
		assertEquals("鈴木", suzuki.getUserName());
		assertEquals("yamada", suzuki.get(0).getUserId());
		UserInfo team = root.get(1);
		assertEquals("team", team.getUserId());
		assertEquals(3, team.size());

		GaroonUserInfo gui = new GaroonUserInfo();
		gui.setGaroon_user_id("15");
		gui.setUser_name("佐藤");
		gui.setGaroon_group_id("3");
		GaroonUserInfoList guil = new GaroonUserInfoList();
		guil.addGaroonUserInfo(gui);
		uid.createUserInfoFromGaroonUserInfoList(guil);
		NotesRoom room = new NotesRoom();
		room.setName("会議室A");
		NotesRooms rooms = new NotesRooms();
		rooms.addNotesRoom(room);
		uid.createUserInfoFromNotesRooms(rooms);
		// The search gives the garoon_root node, and its first child is the user built from gui:
		// its id is garoon_ plus the Garoon user id, and the group id is kept as its Garoon gid.
		UserInfo garoonUser = root.serchUserInfoByUserId("garoon_root").get(0);
		assertEquals("garoon_15", garoonUser.getUserId());
		assertEquals("3", garoonUser.getGaroonGid());
		// The room goes under a notes_root node and is flagged as a Notes room.
		assertTrue(root.serchUserInfoByUserId("notes_root").get(0).isNotesRoom());
	}
}
