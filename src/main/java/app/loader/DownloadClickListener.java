/*
 * Spends one credit to queue the current song for download. Each tap logs an analytics event and
 * reads the credit count from the default shared preferences. At zero or below, it offers a dialog
 * whose add button runs AddCreditsListener. Otherwise it disables the download button and adds a
 * row for the song URL if none exists. It then lowers the count by one, tells the user, and writes
 * the new count back. The activity field is shared with AddCreditsListener.
 */
package app.loader;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.zenlara.TeluguSongsDownloader.R;

final class DownloadClickListener implements View.OnClickListener {
	/**
	 * Table read by decode(). Each call reads a slice chosen by its seed arguments, so changing an
	 * entry changes every string whose slice covers it.
	 */
	private static final byte[] keyBytes = new byte[]{25, -55, 10, -114, -21, -18, -1, -8, -13, 4, -13, -5, -14, -25, 3, -9, -15, -21,
			-9, -1, -28, 77, -77, -25, 3, -9, -15, -21, -9, 47, 16, -13, -10, 22, -53, -18, -1, -8, -13, 4, -13, 23,
			-57, 3, -9, -15, -21, -9, -23, -10, -7, -13, -21, -18, -1, -8, -13, 4, -13, -7, -2, 58, -77, -25, 3, -9,
			-15, -21, -9, 47, 16, 4};
	private static int keyOffset = 24;
	
	final SongPlayerActivity activity;

	DownloadClickListener(SongPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent(decode(-keyBytes[50], 68, keyBytes[29]));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());
		// The read here and the write at the end pass the same seeds to decode(), so they use one
		// preference key. A missing key counts as 0 credits.
		int storedCredits = prefs.getInt(decode(-keyBytes[16], 68, keyBytes[6]), 0);
		if (storedCredits <= 0) {
			byte tagKey = keyBytes[9];
			Log.e(decode(tagKey, tagKey | 33, 43), String.valueOf(storedCredits));
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setNegativeButton(this.activity.getString(R.string.btn_cancel_name), new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// Nothing to do; the dialog closes itself
				}
			});
			// The listener keeps this object so it can reach the activity when the add button is
			// tapped.
			DialogInterface.OnClickListener addCredits = new AddCreditsListener(this);
			builder.setPositiveButton(this.activity.getString(R.string.add_free_credits), addCredits);
			AlertDialog dialog = builder.create();
			String title = this.activity.getString(R.string.out_of_credits);
			dialog.setTitle(title + decode(keyBytes[6] + 1, -keyBytes[6], -keyBytes[12]));
			String message = this.activity.getString(R.string.not_enough_credits);
			dialog.setMessage(message);
			dialog.show();
		} else {

			this.activity.downloadButton.setEnabled(false);
			Cursor cursor;
			// Counts rows whose URL column equals songUrl. The table and column names come from
			// the same RecordStore.decode seeds that the insert below uses.
			int count = (cursor = this.activity.dbHelper.database.query(RecordStore.decode(215, 60, RecordStore.encodedStrings[32]),
					null,
					RecordStore.decode(217, RecordStore.encodedStrings[71], RecordStore.encodedStrings[172]) + " = ?",
					new String[]{this.activity.songUrl}, null, null, null)).getCount();
			cursor.close();
			// The insert runs only when no row matches, but a credit is spent either way.
			if (count == 0) {
				ContentValues values = new ContentValues();
				values.put(RecordStore.decode(142, RecordStore.encodedStrings[32], -RecordStore.encodedStrings[61]), this.activity.title);
				values.put(RecordStore.decode(217, RecordStore.encodedStrings[71], RecordStore.encodedStrings[172]), this.activity.songUrl);
				values.put(RecordStore.decode(203, RecordStore.encodedStrings[52], RecordStore.encodedStrings[32]), Integer.valueOf(1));
				values.put(RecordStore.decode(RecordStore.encodedStrings[0] + 1, RecordStore.encodedStrings[62], RecordStore.encodedStrings[32]), Integer.valueOf(0));
				this.activity.dbHelper.database.insert(RecordStore.decode(215, 60, RecordStore.encodedStrings[32]), null, values);
			}
	
			// With 3 stored credits, the activity field becomes 2, the toast shows 2, and 2 is
			// committed. commit() writes synchronously on the UI thread.
			this.activity.credits = storedCredits - 1;
			// keyOffset is 24, so the seeds here are 26, 24 >>> 1 = 12, and 12 | 67 = 79.
			String tag = decode(keyBytes[30] + 1, 65, keyOffset + 2);
			String message = decode(keyOffset >>> 1, (keyOffset >>> 1) | 67, 54) + storedCredits;
			Log.e(tag, message);
			tag = decode(keyBytes[30] + 1, 65, keyOffset + 2);
			message = decode(keyOffset >>> 1, (keyOffset >>> 1) | 66, -keyBytes[12]) + this.activity.credits;
			Log.e(tag, message);
			message = this.activity.getString(R.string.addedqueue);
			message = message + decode(-keyBytes[6], -keyBytes[12], 66);
			message = message + this.activity.getString(R.string.you_have);
			int separatorKey = keyBytes[6] + 1;
			message = message + decode(separatorKey, separatorKey, -keyBytes[12]);
			message = message + this.activity.credits;
			separatorKey = keyBytes[6] + 1;
			message = message + decode(separatorKey, separatorKey, -keyBytes[12]);
			message = message + this.activity.getString(R.string.credits_remaining);
			this.activity.showMessage(message);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(decode(-keyBytes[16], 68, keyBytes[6]), this.activity.credits);
			editor.commit();
		}
	}
	
	/**
	 * Builds a string of seedA + 1 characters. The first byte is seedB + 32, and each next byte
	 * subtracts keyBytes at seedC + 5, seedC + 6 and so on, minus 10, cast to a byte. The String
	 * constructor with hibyte 0 turns each byte into one char with a zero high byte.
	 */
	private static String decode(int seedA, int seedB, int seedC) {
		int index = seedC + 4;
		int i = -1;
		int size = seedA + 1;
		byte[] bytes = keyBytes;
		int value = seedB + 32;
		byte[] realBytes = new byte[size];
		int last = size - 1;
		while (true) {
			i++;
			index++;
			realBytes[i] = (byte) value;
			if (i == last) {
				return new String(realBytes, 0);
			}
			value = value - bytes[index] - 10;
		}
	}

}
