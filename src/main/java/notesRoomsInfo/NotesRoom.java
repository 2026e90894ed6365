package notesRoomsInfo;

/**
 * A Notes meeting room.
 */
public class NotesRoom {
	private String name;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
