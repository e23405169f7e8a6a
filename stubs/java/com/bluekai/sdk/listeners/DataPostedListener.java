package com.bluekai.sdk.listeners;

/**
 * Stand-in for the BlueKai data-post callback.
 */
public interface DataPostedListener {
	void onDataPosted(boolean posted, String response);
}
