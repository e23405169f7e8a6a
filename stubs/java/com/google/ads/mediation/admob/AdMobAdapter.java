package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter: only the nested listener type that
 * InterstitialAdHelper names, as it is written there.
 */
public final class AdMobAdapter {
	public interface u2ca {
	}
}
