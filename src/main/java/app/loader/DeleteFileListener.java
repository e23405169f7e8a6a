/*
 * Handles the confirm button of the delete dialog: it removes the file at the owner's path,
 * deletes the record by the owner's id, reloads the fragment's list and shows a toast built by
 * decode.
 */
package app.loader;

import android.content.DialogInterface;

import java.io.File;

final class DeleteFileListener implements DialogInterface.OnClickListener {
	private static final byte[] encodedLabels = { 8, 114, -37, 18, 0, -32, -22, 33, 30, 4, -10, 12, -18, -4 };
	private DownloadOptionsListener owner;

	DeleteFileListener(DownloadOptionsListener downloadOptions) {
		this.owner = downloadOptions;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		final File file = new File(owner.filePath);
		// The boolean result is ignored, so the record is removed even when the file was already
		// gone.
		file.delete();
		owner.fragment.database.deleteById(owner.downloadId);
		owner.fragment.reloadItems();
		owner.fragment.showToast(decode(encodedLabels[4], encodedLabels[4], encodedLabels[4]));
	}

	// Builds a string from the encoded table.
	private static String decode(int start, int length, int first) {
		// Size is 11 minus three per unit of length, and reads begin at encodedLabels[4 - 3 *
		// start]; (1, 1, first) gives 8 bytes read from indices 1 to 7.
		int size = 11 - length * 3;
		int value = 77 - first * 3;
		byte[] data = encodedLabels;
		int pos = 0;
		int index = 3 - start * 3;
		byte[] out = new byte[size];
		int last = size - 1;
		while (true) {
			out[pos] = (byte) value;
			if (pos++ == last) {
				return new String(out, 0);
			}
			index++;
			value = data[index] + value + 3;
		}
	}
}
