package com.mopub.mobileads;

/**
 * Stand-in for MoPub's banner view; the ad network can't be had here. Listener methods keep the
 * obfuscated names that the app's callers use.
 */
public class MoPubView {
	/** Loads a banner: this stand-in has none to load. */
	public void ˋ() {
	}

	public interface BannerAdListener {
		void ˊ(MoPubView view);

		void onBannerFailed(MoPubView view, MoPubErrorCode errorCode);

		void ˋ(MoPubView view);

		void ˎ(MoPubView view);

		void ˏ(MoPubView view);
	}
}
