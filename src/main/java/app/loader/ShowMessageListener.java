/*
 * Handles the negative button of the delete dialog: it leaves the file and its record in place,
 * shows a toast built from encodedMessage through the owner's fragment, and cancels the dialog.
 */
package app.loader;

import android.content.DialogInterface;

final class ShowMessageListener implements DialogInterface.OnClickListener {
	private static final byte[] encodedMessage = 
		{ 54, 120, 12, -58, 22, -10, 0, 65, 52, 24, -65, 55, 52, 26, 12, 34, 4, 18 };
	private DownloadOptionsListener owner;

	ShowMessageListener(DownloadOptionsListener downloadOptions) {
		this.owner = downloadOptions;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		DownloadListFragment fragment = owner.fragment;
		// Decode the toast text from the table above.
		byte seed = encodedMessage[6];
		byte[] data = encodedMessage;
		// The first code, the first read index (seed + 4) and the length (15 - 4 * seed) all
		// derive from encodedMessage[6], so changing that entry changes the whole message.
		int value = 77 - seed * 4;
		int pos = 0;
		int index = seed - 1 + 4;
		int length = 15 - seed * 4;
		byte[] out = new byte[length];
		int last = length - 1;
		while (true) {
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				fragment.showToast(new String(out, 0));
				dialog.cancel();
				return;
			}
			byte next = data[index];
			pos++;
			value = next + value - 19;
		}
	}
}
