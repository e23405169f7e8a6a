package com.mopub.mobileads;

/**
 * Stand-in for MoPub's ad error codes: the one reason this stand-in ever gives.
 */
public enum MoPubErrorCode {
	NO_FILL
}
