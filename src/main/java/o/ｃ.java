package o;

import java.util.HashMap;
import java.util.Map;

import app.loader.SearchFragment;

/**
 * The ad settings.
 */
public final class ｃ {
	/** The interstitial ad unit ids {phone, unused, tablet}, under the key that SearchFragment reads. */
	public static Map<String, String[]> ˏ = new HashMap<String, String[]>();
	/** Whether interstitials show. */
	public static Boolean ˎ = Boolean.TRUE;

	static {
		ˏ.put(SearchFragment.decodeString(SearchFragment.encodedData[164], SearchFragment.encodedData[8], SearchFragment.encodedData[6]),
				new String[] { "interstitial-phone", "", "interstitial-tablet" });
	}

	private ｃ() {
	}
}
