package renneria.notes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lotus.notes.DateTime;
import lotus.notes.NotesException;

/**
 * Notesの日時型処理をまとめたクラス
 */
public class NotesDateTypeUtil {
	
	/**
	 * The class has only static members and is not meant to be instantiated.
	 */
	private NotesDateTypeUtil() {}

	/**
	 * for Test
	 * @param args
	 */
	public static void main(String[] args) {
	}

	/**
	 * Notesから来た日時型を Java Date型へ変換する
	 * @param dt
	 * @return
	 * @throws ParseException 
	 * @throws NotesException 
	 */
	public static Date convertDate(DateTime dt) throws ParseException, NotesException {
		// A new formatter is made per call. The date-only text of the item must match yyyy/MM/dd.
		DateFormat df = new SimpleDateFormat(DATE_FORMAT);
		return df.parse( dt.getDateOnly() );
	}
	
	/**
	 * 「yyyy/MM/dd」の日付フォーマット
	 */
	public static final String DATE_FORMAT = "yyyy/MM/dd";
	/**
	 * 「HH:mm」の時刻フォーマット
	 */
	public static final String TIME_FORMAT = "HH:mm";
	/**
	 * The getters hand out these shared instances, so changing the pattern or time zone on one
	 * affects every caller.
	 */
	public final static DateFormat df = new SimpleDateFormat(DATE_FORMAT);
	public final static DateFormat tf = new SimpleDateFormat(TIME_FORMAT);
	
	/**
	 * @return Notesの日付型に渡すためのデフォルトの DateFormatを取得します。<br/>
	 */
	public final static DateFormat getDateFormat() {
		return df;
	}
	
	/**
	 * @return Notesの時間（時分）型に渡すためのデフォルトの DateFormatを取得します。<br/>
	 */
	public final static DateFormat getTimeFormat() {
		return tf;
	}

	/**
	 * 日付を文字型で表します
	 * @param date
	 * @return フォーマットしたStrin
	 */
	public static final String formatDate(Date date) {
		// A formatter of its own, as Notes threads may format at the same time.
		return new SimpleDateFormat(DATE_FORMAT).format(date);
	}

	/**
	 * 時刻を文字型で表します
	 * @param time
	 * @return
	 */
	public static final String formatTime(Date time) {
		return new SimpleDateFormat(TIME_FORMAT).format(time);
	}

}
