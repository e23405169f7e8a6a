package app.loader;

import android.os.AsyncTask;

import com.bluekai.sdk.BlueKai;

public final class BlueKaiSendTask extends AsyncTask {

    /**
     * Key table for decode; each decode call reads one entry of it.
     */
    private static final byte[] ENCODED = {15, 77, -96, 126, -6, -18, 24, 9, -45, -6, -41, 59, -38, -59, -26, -1, 9, -39,
            -25, -18, -6, 24, 9};
    private Object owner;

    public BlueKaiSendTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            try {
                // Method.invoke wraps whatever the target throws, so the cause is rethrown to pass
                // on the method's own exception.
                ReflectionHelper.loadClass("o.\uff9d").getMethod("\u141d", null).invoke(owner, null);
            } catch (Throwable ex) {
                throw ex.getCause();
            }

            if (!((String) ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02bd").get(owner)).equals("")) {
                BlueKai kai = (BlueKai) ReflectionHelper.loadClass("o.\uff9d").getField("\u02ce").get(owner);
                // ENCODED[15] is -1, so start is 1 and decode reads entry 19.
                String key = decode(3, -ENCODED[15]);
                kai.put(key, (String) ReflectionHelper.loadClass("o.\uff9d").getField("\u02bd").get(owner));
            }

            if (!((String) ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u037a").get(owner)).equals("")) {
                BlueKai kai = (BlueKai) ReflectionHelper.loadClass("o.\uff9d").getField("\u02ce").get(owner);
                // ENCODED[0] + 1 is 16, so decode reads entry 4.
                String key = decode(5, ENCODED[0] + 1);
                kai.put(key, (String) ReflectionHelper.loadClass("o.\uff9d").getField("\u037a").get(owner));
            }

            return "";
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a two-character string from the encoded table.
    private static String decode(int first, int start) {
        int index = 19 - start;
        int pos = 0;
        byte[] data = ENCODED;
        int value = first * 6 + 80;
        byte[] out = new byte[2];
        while (true) {
            out[pos] = (byte) value;
            if (pos++ == 1) {
                return new String(out, 0);
            }
            index++;
            value = value - data[index] - 17;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable passes on unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
        // sees the method end.
        throw (T) thrown;
    }

}
