package com.ironsource.mobilcore;

import android.content.Context;

/**
 * Stand-in for the MobileCore ad SDK, which can't be had here: initialising it does nothing.
 */
public final class MobileCore {
	private MobileCore() {
	}

	public enum LOG_TYPE {
		DEBUG
	}

	public static void init(Context context, String developerHash, LOG_TYPE logType) {
	}
}
