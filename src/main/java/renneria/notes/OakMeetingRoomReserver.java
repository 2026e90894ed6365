package renneria.notes;

import java.util.logging.Logger;

import lotus.notes.Database;
import lotus.notes.DateTime;
import lotus.notes.Document;
import lotus.notes.Item;
import lotus.notes.NotesException;
import lotus.notes.NotesThread;
import lotus.notes.Registration;
import lotus.notes.Session;
import lotus.notes.View;

import renneria.MeetingRoomReserver;
import renneria.Reservation;

/**
 * 会議室を予約するクラスです。
 *
 */
public class OakMeetingRoomReserver implements MeetingRoomReserver {

	private String userIDPath;
	private String password;
	private String dbServer;
	private String dbFile;
	/**
	 * 30 * 1000 ms = 30 s, the longest time reserve waits for the Notes thread.
	 */
	private static long SERVER_WAIT_TIME = 30 * 1000;
	private long waitTime = SERVER_WAIT_TIME;
	private Reservation reservation;

	/**
	 * 予約オブジェクトのコンストラクタです
	 * @param userIDPath_ notesユーザーIDファイルのパス
	 * @param password_ notesパスワード
	 * @param dbServer_ notesサーバ
	 * @param dbFile_ notesファイル
	 */
	public OakMeetingRoomReserver(String userIDPath_, String password_, String dbServer_, String dbFile_) {
		userIDPath = userIDPath_;
		password = password_;
		dbServer = dbServer_;
		dbFile = dbFile_;
	}

	/**
	 * Notesのスレッド上で予約ドキュメントを登録します。
	 */
	public class RoomThread extends NotesThread {

		private boolean saved = false;
		private String userIDPath;
		private String password;
		private Reservation reservation;
		private String dbServer;
		private String dbFile;
		
		private RoomThread() {
			super();
		}

		/**
		 * @param userIDPath_
		 * @param password_
		 * @param reservation_
		 * @param dbServer_
		 * @param dbFile_
		 */
		public RoomThread(String userIDPath_, String password_, Reservation reservation_, String dbServer_, String dbFile_) {
			super();
			userIDPath = userIDPath_;
			password = password_;
			reservation = reservation_ ;
			dbServer = dbServer_;
			dbFile = dbFile_;
		}

		/* (non-Javadoc)
		 * @see lotus.notes.NotesThread#runNotes()
		 */
		public void runNotes() throws NotesException {
			Session session = Session.newInstance();
			Registration reg = session.createRegistration();
			reg.switchToID(userIDPath, password);
			Database db = session.getDatabase(dbServer,dbFile);
			Document doc  = db.createDocument();
			// Making From an Authors item gives the creating user author access to the document.
			Item author = doc.replaceItemValue( "From", session.getUserName() );
			author.setAuthors(true);
			// The date comes from this thread's own reservation, so a later reserve call on the
			// same reserver cannot change it.
			doc.replaceItemValue("Date", session.createDateTime(NotesDateTypeUtil.formatDate(reservation.getDate())));
			doc.replaceItemValue("creater", getKanjiName(session, dbServer));
			DateTime create = session.createDateTime("Now");
			// Overwrites the parsed "Now" with the exact current time.
			create.setNow(); 
			doc.replaceItemValue("create", create);
			setReserveToDoc(doc);
			// Nothing is stored until save. An exception earlier in runNotes leaves no document
			// behind.
			doc.save();
			saved = true;
		}

		/**
		 * Notesドキュメントに値をセットします
		 * @param doc
		 * @throws NotesException
		 */
		public void setReserveToDoc(Document doc) throws NotesException {
			doc.replaceItemValue("Form", "会議室（社内利用）予約");
			doc.replaceItemValue("Time1",reservation.getTime1());
			doc.replaceItemValue("Time2",reservation.getTime2());
			doc.replaceItemValue("place",reservation.getPlace());
			doc.replaceItemValue("tuuka","○");
			doc.replaceItemValue("Kanri_bumon",reservation.getKanriBumon());
			doc.replaceItemValue("USER",reservation.getUser());
			doc.replaceItemValue("mokuteki",reservation.getPurpose());
			doc.replaceItemValue("riyosha",reservation.getNumOfPeople());
			doc.replaceItemValue("tel1",reservation.getTel1());
		}
		
		/**
		 * Notesのユーザからその漢字名を抜き取ります
		 * @param session
		 * @param dbserver
		 * @return
		 * @throws NotesException
		 */
		private String getKanjiName(Session session, String dbserver) throws NotesException {
			// The creator's kanji name comes from the server's address book. The people2 view is
			// keyed by the abbreviated user name.
			Database adbook = session.getDatabase(dbserver, "names.nsf");
			adbook.open();
			View view = adbook.getView( "people2" );
			Document doc = view.getDocumentByKey(session.getUserNameObject().getAbbreviated());
			if (doc == null) {
				// A missing entry ends runNotes before save, so no reservation document is
				// written.
				throw new IllegalAccessError("cannot get Kanji name from notes");
			}
			return doc.getItemValueString("KanjiName");
		}
		
	}

	/* (non-Javadoc)
	 * @see renneria.MeetingRoomReserver#reserve(renneria.Reservation)
	 */
	public void reserve(Reservation reservation) {
		Logger log = Logger.getLogger(this.getClass().getName());
		// getDateStr reads this field.
		this.reservation = reservation;
		RoomThread room = new RoomThread(userIDPath, password, reservation, dbServer, dbFile);
		room.start();
		try {
			// reserve waits at most waitTime ms for the thread.
			room.join(waitTime);
		} catch (InterruptedException e) {
			log.severe("Notes server access interrupted");
			// An interrupt is turned into an unchecked exception for the caller.
			throw new IllegalThreadStateException("server access interrupted");
		}
		// A thread still running after waitTime, or one that ended before save, is reported to the
		// caller as an unchecked exception.
		if (room.isAlive() || !room.saved) {
			throw new IllegalStateException("reservation not saved");
		}
	}

	public String getDateStr() {
		return NotesDateTypeUtil.formatDate(reservation.getDate());
	}

}
