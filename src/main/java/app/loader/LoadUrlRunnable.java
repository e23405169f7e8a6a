package app.loader;

import android.webkit.WebView;

public final class LoadUrlRunnable implements Runnable {

    private static final byte[] ENCODED = {0, -128, -49, 41, -64, 2, -13, 6, 12, -2, 17, -70, 5, 1, -2, -46, -22, 16, 4, 0,
            -50, -7, 4, 66, -59, 63, 11, -7, 1, 4, 14, -3, 18, -65, 57, 16, 2, -58, 60, -2, -47, 70, -4, 12};
    private Object owner;

    public LoadUrlRunnable(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            byte start = ENCODED[26];
            byte lengthOffset = ENCODED[0];
            int shift = -ENCODED[6];
            // ENCODED[26] is 11, so index starts at 16. It is advanced before each read, so
            // entries 17 to 43 are used, ending at the table's last entry.
            int index = start + 5;
            byte[] data = ENCODED;
            // ENCODED[0] is 0, so the string has 28 bytes: the first from value and the other 27
            // from the table.
            int size = 28 - lengthOffset;
            int pos = 0;
            int value = 117 - shift;
            byte[] out = new byte[size];
            int last = size - 1;
            // Builds the argument string from the encoded table, then loads the resulting URL.
            while (true) {
                index++;
                out[pos] = (byte) value;
                if (pos == last) {
                    String argument = new String(out, 0);
                    String uniUrl;
                    try {
                        Object[] args = {argument};
                        uniUrl = (String) ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02ca", String.class).invoke(owner, args);
                    } catch (Throwable ex) {
                        // Unwraps the invocation wrapper so the method's own exception reaches
                        // sneakyThrow.
                        throw ex.getCause();
                    }

                    final WebView webView = (WebView) ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u1fbe").get(owner);
                    webView.loadUrl(uniUrl);
                    return;
                }
                pos++;
                value = data[index] + value - 4;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
