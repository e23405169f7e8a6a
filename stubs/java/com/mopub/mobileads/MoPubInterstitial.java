package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MoPub's interstitial ad; the ad network can't be had here, so no ad is ever
 * available: each load reports NO_FILL to the listener later on the main thread, as a real
 * network answer would arrive.
 */
public class MoPubInterstitial {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;

	public MoPubInterstitial(Activity activity, String adUnitId) {
	}

	/** Sets the listener. */
	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: none is available. */
	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
				}
			}
		});
	}

	/** Whether an ad is ready: never. */
	public boolean isReady() {
		return false;
	}

	/** Shows the ready ad; there is none, so nothing shows. */
	public boolean show() {
		return false;
	}

	/** Destroys the ad: no more callbacks. */
	public void destroy() {
		listener = null;
	}

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}
}
