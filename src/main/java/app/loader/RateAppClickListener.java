package app.loader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateAppClickListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Read by decode; entries 9, 29, 33 and 35 also supply decode's arguments.
     */
    public static final byte[] ENCODED = {68, 36, -9, -22, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56,
            -7, -22, 6, -11, -4, 59, -45, 8, -1, -23, 12, -24, 10, -4, 7, -22, 2, 1, -20, 53, 6, -5, -58, -6, -20, 14,
            -13, -8, -12, 47, -47, 0, 34};
    private Object owner;
    private SharedPreferences prefs;

    public RateAppClickListener(Object owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Activity act = (Activity) ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02ca").get(owner);
            // ENCODED[9] is 0, so the action comes from decode(0, 0, 0): 26 bytes, the last 25
            // from entries 4 to 28.
            byte offset = ENCODED[9];
            String action = decode(offset, offset, offset);
            // ENCODED[29] is 12 and ENCODED[35] is 2, which gives 20 bytes whose last 19 come from
            // entries 33 to 51, the end of the table.
            String uriPrefix = decode(29, ENCODED[29], ENCODED[35]);
            Context packContext = ((Activity) ReflectionHelper.loadClass("o.\uff9d").getField("\u02ca").get(owner)).getApplicationContext();
            String package_name = packContext.getPackageName();
            String url = uriPrefix + package_name;
            // With no app to open the link, the flag is still saved and the dialog closed.
            try {
                act.startActivity(new Intent(action,
                        Uri.parse(url)));
            } catch (ActivityNotFoundException error) {
                error.printStackTrace();
            }
            // ENCODED[33] is 7, which gives a 5-byte key from entries 29 to 32.
            String prefKey = decode(25, 17, ENCODED[33]);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(prefKey, true);
            // commit writes synchronously; its boolean result is not checked.
            e.commit();
            dialog.dismiss();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a string from the encoded table.
    public static String decode(int start, int first, int length) {
        int pos = -1;
        byte[] data = ENCODED;
        int value = first + 97;
        // Size is 26 - 3 * length, so length 0 gives 26 bytes, 2 gives 20 and 7 gives 5. Index
        // starts at start + 4 and moves forward after each read.
        int size = 26 - length * 3;
        int index = start + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            value = value - data[index] - 5;
            index++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
