package o;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells tablets from phones, which picks the tablet ad unit.
 */
public final class Ļ {
	public Ļ() {
	}

	/** Whether the device has a large (tablet) screen. */
	public Boolean ˊ(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
