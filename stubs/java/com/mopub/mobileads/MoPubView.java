package com.mopub.mobileads;

/**
 * Stand-in for MoPub's banner view; the ad network can't be had here.
 */
public class MoPubView {
	/** Loads a banner: this stand-in has none to load. */
	public void loadAd() {
	}

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView view);

		void onBannerFailed(MoPubView view, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView view);

		void onBannerExpanded(MoPubView view);

		void onBannerCollapsed(MoPubView view);
	}
}
