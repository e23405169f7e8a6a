package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent, which can't be had here. Sessions and events go
 * nowhere: the app's calls run and nothing is sent or logged.
 */
public final class FlurryAgent {
	private FlurryAgent() {
	}

	public static void setUseHttps(boolean useHttps) {
	}

	public static void setLogEnabled(boolean enabled) {
	}

	public static void setLogEvents(boolean logEvents) {
	}

	public static void setLogLevel(int level) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventName) {
	}
}
