package renneria;

/**
 * Books a meeting room.
 */
public interface MeetingRoomReserver {

	public void reserve(Reservation reservation);
}
