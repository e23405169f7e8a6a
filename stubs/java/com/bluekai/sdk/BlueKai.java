package com.bluekai.sdk;

import android.app.Activity;
import android.content.Context;

import com.bluekai.sdk.listeners.DataPostedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BlueKai data SDK; its server can't be had here. Each put is kept in params
 * and reported to the listener as posted; resume does nothing.
 */
public class BlueKai {
	public final Map<String, String> params = new HashMap<String, String>();
	private final DataPostedListener listener;

	private BlueKai(DataPostedListener listener) {
		this.listener = listener;
	}

	public static BlueKai getInstance(Activity activity, Context context, DataPostedListener listener) {
		return new BlueKai(listener);
	}

	public synchronized void put(String key, String value) {
		params.put(key, value);
		if (listener != null) {
			listener.onDataPosted(true, key);
		}
	}

	public void resume() {
	}
}
