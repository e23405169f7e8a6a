/*
 * Handles a pick from the finished-download option list built in
 * DownloadListFragment.onListItemClick. The tapped entry is matched against resource strings to
 * open the file in a viewer, set it as the default ringtone, ask to delete it, or queue a
 * re-download. The delete branch opens a confirmation dialog whose buttons go to
 * DeleteFileListener and ShowMessageListener, which read fragment, filePath and downloadId from
 * this object. The re-download branch rewrites the record and reloads the list.
 */
package app.loader;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.zenlara.TeluguSongsDownloader.R;

import java.io.File;

final class DownloadOptionsListener implements DialogInterface.OnClickListener {
	final DownloadListFragment fragment;
	final String filePath;
	private String fileTitle;
	/**
	 * The size in kilobytes as read from the record; the ringtone row stores it times 1024.
	 */
	private double sizeKb;
	final long downloadId;
	private CharSequence[] sequences;

	private static final byte[] encodedTitles = { 114, 86, -34, -74, 8, -22, 0, 9, -13, 15, -7, -6, 2, -10, -8, 19, 3, -11, -13, 8, -22, 12, 6, -4, -12, -8, 16, 13, -86, 50, 25, -81, 48, 17, 13, -4, 5, 8, -22, 13, -1, 3, -13, -5, 1, -8, -4, 17, -13, 4, -3, 11, -12, 12, -5, -8, -7, -56, 57, 3, 4, -17, 7, 4, -72, 49, 0, 15, -13, 4, -3, -66, 38, -15, -6, 16, 43, -2, -5, 1, -84, 42, 33, -16, 1, 3, 3, -9, -73, 43, 1, -31, 8, -22, 17, -11, 3, -9, 11, -7, -3, -11, 47, -15, -71, 87, -12, 4, -87, 81, 0, -5, -15, -71, 87, -12, 4, -87, 85, -24, 11, 4, -86, 82, -7, -81, 66, -1, 5, -9, 13, -17, -45, -28, 10, 12, -13, 9, -10, -9, 29, 18, -12, 15, -23, 15, 0, -13, 8, -1, 3, -5, 17, -21, 31, 15, -5, -19, 17, -13, 4, -3, 18, -19, 3, 4, -66, 60, 1, -63 };
	private static int seedValue = 107;

	// Builds a string from the encoded table.
	private static String decode(int start, int length, int first) {
		// Size is length + 1 and the first code is 116 - first; reads begin at encodedTitles[162 -
		// start], each adding the entry plus 2, so start = 161 begins at index 1.
		int size = length + 1;
		int index = 161 - start;
		int pos = 0;
		byte[] data = encodedTitles;
		int value = 116 - first;
		byte[] out = new byte[size];
		int last = size - 1;
		while (true) {
			out[pos] = (byte) value;
			index++;
			if (pos == last) {
				return new String(out, 0);
			}
			byte next = data[index];
			pos++;
			value = next + value + 2;
		}
	}

	DownloadOptionsListener(DownloadListFragment downloadListFragment, CharSequence[] items, String path, String title, double size, long id) {
		this.fragment = downloadListFragment;
		this.sequences = items;
		this.filePath = path;
		this.fileTitle = title;
		this.sizeKb = size;
		this.downloadId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// An entry matching none of the four branches, such as the cancel entry, does nothing.
		if (sequences[id] == fragment.getString(R.string.open_mp3)) {
			try {
				// The action is a decoded string; the data is the file URI, with a MIME type
				// looked up from its extension, which is null for an unknown extension.
				Intent myIntent = new Intent(decode(seedValue + 4, encodedTitles[30], encodedTitles[15]));

				File file = new File(filePath);
				Uri selectedUri = Uri.fromFile(file);

				String selectedMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl((selectedUri.toString())));

				myIntent.setDataAndType(selectedUri, selectedMimeType);

				fragment.startActivity(myIntent);
			} catch (Exception error) {
				fragment.showToast(decode(encodedTitles[1], encodedTitles[26], encodedTitles[102]));
				error.printStackTrace();
			}
		} else if (sequences[id] == fragment.getString(R.string.set_as_ringtone)) {
			File file = new File(filePath);

			ContentValues values = new ContentValues();
		// Each key is built by decode; the row holds the absolute path, the title, the size in
		// bytes, a decoded string value, the app name, the number 230, one true flag and three
		// false flags.
		values.put(decode(encodedTitles[21],encodedTitles[49],-encodedTitles[153]),file.getAbsolutePath());
		values.put(decode(seedValue>>>2,encodedTitles[49],encodedTitles[6]),fileTitle);
		values.put(decode(-encodedTitles[153],encodedTitles[49],-encodedTitles[153]),sizeKb*1024);
		values.put(decode(151,encodedTitles[4],encodedTitles[62]),decode(encodedTitles[6],encodedTitles[4],encodedTitles[15]));
		values.put(decode(encodedTitles[33],encodedTitles[36],encodedTitles[15]),fragment.getString(R.string.app_name));
		values.put(decode(encodedTitles[62],encodedTitles[62],encodedTitles[26]),230);
		values.put(decode(70,encodedTitles[134],encodedTitles[51]),true);
		values.put(decode(64+61,encodedTitles[9]-1,encodedTitles[51]),false);
		values.put(decode(61+97,encodedTitles[62],encodedTitles[51]),false);
		values.put(decode(78+65,encodedTitles[62],encodedTitles[51]),false);

			// Inserts the row under the audio content URI for this path and sets the returned URI
			// as the default ringtone. A row left for this path by an earlier time is deleted first,
			// since the insert gives no URI while it is there.
			Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
			fragment.getActivity().getContentResolver().delete(newUri, decode(encodedTitles[21],encodedTitles[49],-encodedTitles[153]) + " = ?", new String[] { file.getAbsolutePath() });
			Uri ringtoneUri = fragment.getActivity().getContentResolver().insert(newUri, values);
			RingtoneManager.setActualDefaultRingtoneUri(fragment.getActivity(), RingtoneManager.TYPE_RINGTONE, ringtoneUri);
		} else if (sequences[id] == fragment.getString(R.string.delete)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			// The message wraps the file title between two decoded pieces; the positive button
			// goes to DeleteFileListener and the negative to ShowMessageListener, both given this
			// object.
			builder.setMessage(decode(encodedTitles[167],encodedTitles[167]&0xe0,encodedTitles[167]&0xe0|0x13)+fileTitle+decode(-encodedTitles[5], encodedTitles[44], -encodedTitles[80])).setCancelable(false).setPositiveButton(decode(-encodedTitles[133],encodedTitles[12],encodedTitles[12]|0x19), new DeleteFileListener(this)).setNegativeButton(decode(encodedTitles[4],encodedTitles[44],encodedTitles[72]), new ShowMessageListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else if (sequences[id] == fragment.getString(R.string.re_download)) {
			// Rewrites the record through updateValue with a decoded value, then reloads the list
			// from the store and shows a decoded toast.
			fragment.database.updateValue(downloadId, decode(125,encodedTitles[6],encodedTitles[6]|0x43));
			fragment.reloadItems();
			fragment.showToast(decode(136,encodedTitles[51],encodedTitles[82]));
		}
	}
}
