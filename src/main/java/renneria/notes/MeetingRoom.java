/*
 * Loads room reservations from a Notes database on a Notes thread and exposes them, with any
 * failure, to the caller once the thread has run. Subclasses supply the search formula, the
 * day-string layout and the mapping of each found document onto a Reservation. runNotes switches
 * to the configured ID, opens the database, searches with a formula built from the current
 * criteria, and keeps only reservations that have a creator, user and place. Callers set criteria
 * before starting the thread and read getReservationList, hasError and getOccuredException after
 * it ends.
 */
package renneria.notes;

import java.util.logging.Logger;

import lotus.notes.Database;
import lotus.notes.Document;
import lotus.notes.DocumentCollection;
import lotus.notes.NotesThread;
import lotus.notes.Registration;
import lotus.notes.Session;

import renneria.Reservation;
import renneria.ReservationList;
import renneria.RoomSearchCriteria;

public abstract class MeetingRoom extends NotesThread {

	private String userIDPath;
	private String password;
	private String dayStr;
	private String dbServer;
	private String dbFile;
	
	private boolean error_occured = false;
	private Exception occured_ex;
	
	private Session session;
	private ReservationList rl;
	/**
	 * Defaults to a fresh criteria object, so a search still runs when setRoomSearchCriteria is
	 * never called; replace it before the thread starts for it to take effect.
	 */
	private RoomSearchCriteria criteria = new RoomSearchCriteria();

	/**
	 * @param userIDPath
	 * @param password
	 * @param dbServer
	 * @param dbFile
	 * @param year
	 * @param month
	 * @param day
	 * @deprecated
	 */
	public MeetingRoom(String userIDPath, String password, String dbServer,
			String dbFile, String year, String month, String day) {
		this.userIDPath = userIDPath;
		this.password = password;
		this.dbServer = dbServer;
		this.dbFile = dbFile;
		this.dayStr = makeDayStr(year, month, day);
	}

	public MeetingRoom(String userIDPath, String password, String dbServer,
			String dbFile) {
		this.userIDPath = userIDPath;
		this.password = password;
		this.dbServer = dbServer;
		this.dbFile = dbFile;
	}

	/* (non-Javadoc)
	 * @see lotus.notes.NotesThread#runNotes()
	 */
	public synchronized void runNotes() {
		// The list is created anew on each run, so getReservationList returns null before the
		// first run and, after a failure, holds only the reservations added before the exception.
		rl = new ReservationList();
		Logger log = Logger.getLogger(this.getClass().getName());
		try {
			session = Session.newInstance();
			Registration regid = session.createRegistration();
			regid.switchToID(userIDPath, password);
			Database db = session.getDatabase(dbServer, dbFile);
			log.fine(new StringBuilder("TITLE[").append(db.getTitle()).append("],dayStr[").append(dayStr).append("]").toString());
			DocumentCollection docs = db.search(getSelectPhrase(criteria));
			log.fine(new StringBuilder("found notes data count[").append(docs.getCount()).append("]").toString());
			for (int i=0;i<docs.getCount();i++) {
				// Notes collections are 1-based, so loop index i maps to document i+1.
				Document doc = docs.getNthDocument(i+1);
				Reservation rs = new Reservation();
				setReservation(rs, doc);
				// A subclass may leave fields unset when a document cannot be read; entries
				// lacking creator, user or place are logged and skipped rather than added.
				if (rs.getCreater() == null || rs.getUser()==null || rs.getPlace() == null) {
					log.info(new StringBuilder("invalid reservation found - not add ").append(rs).toString());
					continue;
				}
				rl.add(rs);
				log.finest(new StringBuilder("added ").append(rs).toString());
			}
		} catch (Exception e) {
			log.severe(new StringBuilder("error occured ").append(e.getClass().getName()).append(" : ").append(e.getMessage()).toString());
			// Any exception ends the loop; the flag and the exception are recorded for the caller
			// instead of propagating out of the thread.
			error_occured = true;
			occured_ex = e;
		}
	}
	
	public ReservationList getReservationList() {
		return rl;
	}

	/**
	 * @param criteria 
	 */
	public void setRoomSearchCriteria(RoomSearchCriteria criteria) {
		this.criteria = criteria;
	}

	/**
	 * wether occurr error or not
	 * @return
	 */
	public boolean hasError() {
		return error_occured;
	}

	public Exception getOccuredException() {
		return occured_ex;
	}
	
	abstract public String[] getMeetingRooms();
	
	abstract public String[] getReceptionRooms();
	
	abstract public String[] getRooms();
	
	/**
	 * かきとするマッチングの句（selectする文字列句）です。
	 * @return
	 */
	abstract protected String getSelectPhrase(String dayStr);

	/**
	 * @param criteria
	 * @return
	 */
	abstract protected String getSelectPhrase(RoomSearchCriteria criteria);
	
	/**
	 * 文字列表記の日付を構築します
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	abstract protected String makeDayStr(String year, String month, String day);
	
	abstract protected void setReservation(Reservation rs, Document doc);

	abstract public String getDateFormat();


}
