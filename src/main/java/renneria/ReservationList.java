package renneria;

import java.util.ArrayList;

/**
 * The reservations a search found, in the order they were added.
 */
public class ReservationList {

	private ArrayList<Reservation> rList = new ArrayList<Reservation>();

	public void add(Reservation reservation) {
		rList.add(reservation);
	}

	public ArrayList<Reservation> getRList() {
		return rList;
	}
}
