package app.loader;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

public final class SetupTask extends AsyncTask {

    private static final byte[] ENCODED = {49, 108, -20, -123, -45, 0, 3, -3, 82, -26, 13, -2, 30, -27, 0, 5, -6, 6, -7, 8,
            -3, -3, 3, -4, 0, -33, -17, 13, 6, -2, 69, -82, 13, -2, -2, -10, -1, 15, -13, 13, 1, 56, 12, -82, 13, -2,
            -2, -10, -1, 2, 17, -19, 11, -6, 1, 78, -73, 5, 39};
    private Object owner;

    public SetupTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runSetup();
    }

    private String runSetup() {
        try {
            String errorMessage;
            try {
                if (ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02cf").get(owner) == null) {
                    ContextInitializer initializer = ContextInitializer.getInstance(
                            (Context) ReflectionHelper.loadClass("o.\uff9d").getField("\u02cb").get(owner));
                    ReflectionHelper.loadClass("o.\uff9d").getField("\u02cf").set(owner, initializer);
                }
                ContextInitializer initializer = (ContextInitializer) ReflectionHelper.loadClass("o.\uff9d").getField("\u02cf").get(owner);
                String[] senderIds = new String[1];
                byte offset = ENCODED[5];
                // The offset is 0, so the sender id comes from decode(0, 9, 23): 12 characters,
                // taken from entries 14 to 24.
                senderIds[0] = decode(offset, offset | 9, 23);
                String registrationId = initializer.register(senderIds);
                // Must be set before the reads below, which take the id from this field rather
                // than from the local variable.
                ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02bb").set(owner, registrationId);
                // ENCODED[10] is 13, ENCODED[2] is -20 and ENCODED[5] is 0, giving decode(13, 20,
                // 0): 35 bytes, the last 34 from entries 25 to 58, the end of the table.
                String prefix = decode(ENCODED[10], -ENCODED[2], ENCODED[5]);
                // Set before the later calls run, so an IOException from them replaces it with the
                // error text.
                errorMessage = prefix + (String) ReflectionHelper.loadClass("o.\uff9d").getField("\u02bb").get(owner);
                try {
                    ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02cf", null).invoke(owner, null);
                } catch (Throwable ex) {
                    throw ex.getCause();
                }
                Object actContext = ReflectionHelper.loadClass("o.\uff9d").getField("\u02cb").get(owner);
                Object strKey = ReflectionHelper.loadClass("o.\uff9d").getField("\u02bb").get(owner);
                try {
                    // Filled from the last slot back, but the order is still owner, context, id,
                    // as the getDeclaredMethod signature requires.
                    Object[] args = new Object[3];
                    args[2] = strKey;
                    args[1] = actContext;
                    args[0] = owner;
                    ReflectionHelper.loadClass("o.\uff9d")
                            .getDeclaredMethod("\u02ca", ReflectionHelper.loadClass("o.\uff9d"), Context.class, String.class)
                            .invoke(null, args);
                } catch (Throwable ex) {
                    // An unwrapped IOException cause is handled by the catch below; any other
                    // cause goes to sneakyThrow.
                    throw ex.getCause();
                }
            } catch (IOException e) {
                int start = ENCODED[37] - 1;
                byte offset = ENCODED[36];
                // ENCODED[37] - 1 is 14, and ENCODED[36] is -1, which masked with 0x1c gives 28.
                // decode(14, -1, 28) therefore yields 7 bytes, the last 6 from entries 4 to 9.
                errorMessage = decode(start, offset, offset & 0x1c) + e.getMessage();
            }
            return errorMessage;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a string from the encoded table.
    private static String decode(int first, int start, int length) {
        int value = first + 55;
        int pos = 0;
        int size = 35 - length;
        int index = start + 4;
        byte[] data = ENCODED;
        byte[] out = new byte[size];
        int last = size - 1;
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            value -= data[index];
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
