package app.loader;

import android.content.Context;
import android.os.AsyncTask;

public final class FieldInitTask extends AsyncTask {

    private static final byte[] ENCODED = {68, 119, -19, 12, 63, 18, 15, 21, -64, 44, 12, 26, 13};
    /**
     * Nothing here changes it; with 27, seed & 5 is 1.
     */
    private static int seed = 27;
    private Object owner;

    public FieldInitTask(Object owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return initField();
    }

    private String initField() {
        try {
            String errorMessage = "";
            try {
                Object activityObj = ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02cb").get(owner);
                Object fieldValue;
                try {
                    Object[] args = {activityObj};
                    fieldValue = ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02ca", Context.class).invoke(owner, args);
                } catch (Throwable ex) {
                    // If the unwrapped cause is an Exception, the catch below turns it into the
                    // message; an Error goes on to the outer catch and sneakyThrow.
                    throw ex.getCause();
                }
                ReflectionHelper.loadClass("o.\uff9d").getDeclaredField("\u02bc").set(owner, fieldValue);
            } catch (Exception e) {
                int offset = seed & 5;
                // With offset 1 this is decode(1, 1, 0): a 7-byte prefix whose bytes after the
                // first come from entries 4 to 9.
                errorMessage = decode(offset, offset, offset - 1) + e.getMessage();
            }
            return errorMessage;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a string from the encoded table.
    private static String decode(int start, int length, int first) {
        int index = 10 - start * 6;
        int pos = 0;
        int size = length * 3 + 4;
        int value = first * 2 + 69;
        byte[] data = ENCODED;
        byte[] out = new byte[size];
        while (true) {
            out[pos++] = (byte) value;
            if (pos == size) {
                return new String(out, 0);
            }
            value = data[index] + value - 18;
            index++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
