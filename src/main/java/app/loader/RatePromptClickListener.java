/*
 * Dialog click handler that tracks clicks in SharedPreferences. The count known when the listener
 * was built decides whether a boolean flag or the incremented count is stored, each under its own
 * decoded key. The dialog is then dismissed.
 */
package app.loader;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class RatePromptClickListener implements android.content.DialogInterface.OnClickListener {

    public static final byte[] ENCODED = {35, 33, -6, -23, -18, 18, -16, -2, 14, -1, -18, 12, -12, 19, -8, -12, 4, -10, 3,
            11, 5, -8, 5};
    private Object owner;
    private int clickCount;
    private SharedPreferences prefs;

    public RatePromptClickListener(Object owner, int clickCount, SharedPreferences prefs) {
        this.owner = owner;
        this.clickCount = clickCount;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // From a count of 3 upward only the flag is written. Below that the stored count becomes
        // clickCount + 1, so 2 becomes 3.
        if (this.clickCount >= 3) {
            SharedPreferences.Editor e = prefs.edit();
            // ENCODED[9] is -1, so offset 0 gives a 5-byte key built from entries 4 to 7.
            int offset = ENCODED[9] + 1;
            e.putBoolean(decode(offset, offset, offset), true);
            e.commit();
        } else {
            SharedPreferences.Editor e = this.prefs.edit();
            // Offset 1 gives a 16-byte key built from entries 8 to 22, the end of the table.
            int offset = -ENCODED[9];
            e.putInt(decode(offset, offset, offset), this.clickCount + 1);
            e.commit();
        }
        dialog.dismiss();
    }

    // Builds a string from the encoded table.
    public static String decode(int first, int start, int length) {
        int value = 114 - first * 17;
        int index = start * 4 + 4;
        byte[] data = ENCODED;
        int size = length * 11 + 5;
        int pos = 0;
        byte[] out = new byte[size];
        int last = size - 1;
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            value = data[index] + value + 1;
            index++;
        }
    }

}
