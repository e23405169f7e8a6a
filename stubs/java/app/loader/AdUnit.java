package app.loader;

/**
 * Stand-in for the ad library's ad unit that InterstitialAdHelper checks for; the ad network
 * can't be had here.
 */
public final class AdUnit {
}
