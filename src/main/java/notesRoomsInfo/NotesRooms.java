/*
 * Collects meeting rooms in the order they are added. The list is created in the constructor and
 * is never null, and the getter hands back that live list.
 */
package notesRoomsInfo;

import java.util.ArrayList;

public class NotesRooms {
	private ArrayList<NotesRoom> notesRoomList;

	public NotesRooms() {
		notesRoomList = new ArrayList<NotesRoom>();
	}
	public ArrayList<NotesRoom> getNotesRoomList() {
		return notesRoomList;
	}
	public void addNotesRoom(NotesRoom notesRoom) {
		notesRoomList.add(notesRoom);
	}
}
