package app.loader;

/**
 * Stand-in for the ad library's request object that InterstitialAdHelper creates; the ad network
 * can't be had here.
 */
public final class AdRequest {
}
