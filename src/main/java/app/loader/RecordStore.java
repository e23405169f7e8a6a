package app.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download records: one table, a row per song queued for download. The column names that the
 * list reads are taken from the list's own decoders, so writer and reader always agree.
 */
public final class RecordStore {
	/**
	 * Indexed by the callers to build decode's arguments; every entry is 0, so each caller's
	 * argument triple stays the same and decode tells them apart by the first argument.
	 */
	public static final byte[] encodedStrings = new byte[173];

	static final String TABLE = "downloads";
	public static final String ID = DownloadListFragment.decode(DownloadListFragment.payload[46], 103, DownloadListFragment.payload[173]);
	public static final String TITLE = DownloadListFragment.decode(DownloadListFragment.payload[54], 107, DownloadListFragment.payload[7]);
	public static final String URL = "url";
	public static final String STATE = DownloadListFragment.decode(-DownloadListFragment.payload[62], DownloadListFragment.payload[3], DownloadListFragment.payload[8]);
	/** The service's task slot, 1 to 3, read by the list as mode. */
	public static final String TASK = DownloadListFragment.decode(DownloadListFragment.payload[54] - 1, DownloadListFragment.payload[54] - 1, DownloadListFragment.payload[173]);
	/** The row's position in the list, read by the list's receiver. */
	static final String POSITION = DownloadListFragment.DownloadReceiver.decode(DownloadListFragment.DownloadReceiver.encodedKeys[9], 0, DownloadListFragment.DownloadReceiver.encodedKeys[4]);
	/** The saved file's size in KB. */
	public static final String SIZE = DownloadListFragment.decode(-DownloadListFragment.payload[62], -DownloadListFragment.payload[62] & 0xee, DownloadListFragment.payload[15]);

	public Context context;
	public DatabaseHelper helper;
	public SQLiteDatabase database;

	public RecordStore(Context context) {
		this.context = context;
	}

	/**
	 * What each caller's line needs, told apart by the first argument: the table, a column, the
	 * id condition that an id is appended to, the count of all records, or the condition by which
	 * Clear all deletes every record that is not downloading.
	 */
	public static String decode(int what, int from, int to) {
		switch (what) {
		case 215:
			return TABLE;
		case 217:
			return URL;
		case 142:
			return TITLE;
		case 203:
			return STATE;
		case 1:
			return TASK;
		case 0:
			return POSITION;
		case 102:
			return ID + " = ";
		case 263:
			return "SELECT COUNT(*) FROM " + TABLE;
		case 230:
			return STATE + " <> 2";
		default:
			throw new IllegalArgumentException("no string for " + what);
		}
	}

	public final void deleteById(long id) {
		database.delete(TABLE, ID + " = ?", new String[] { String.valueOf(id) });
	}

	/** The record with this id, the cursor already on it. */
	public final Cursor findById(long id) {
		Cursor cursor = database.query(TABLE, null, ID + " = ?", new String[] { String.valueOf(id) }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	public final void updateValue(long id, String state) {
		ContentValues values = new ContentValues();
		values.put(STATE, state);
		update(id, values);
	}

	public final void update(long id, ContentValues values) {
		database.update(TABLE, values, ID + " = ?", new String[] { String.valueOf(id) });
	}

	/** The records in this state, oldest first. */
	public final Cursor queryAll(int state) {
		return database.query(TABLE, null, STATE + " = ?", new String[] { String.valueOf(state) }, null, null, ID);
	}

	public final void close() {
		helper.close();
	}

	public static final class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, "downloads.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TITLE + " TEXT, "
					+ URL + " TEXT, " + STATE + " INTEGER, " + TASK + " INTEGER, " + POSITION + " INTEGER, " + SIZE
					+ " REAL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
