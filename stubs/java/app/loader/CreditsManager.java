package app.loader;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Stand-in for the offer wall that grants free credits; its service can't be had here. It
 * grants no credits: asking for them only says that no offers are available.
 */
public final class CreditsManager {
	private static final CreditsManager INSTANCE = new CreditsManager();

	private CreditsManager() {
	}

	public static CreditsManager getInstance() {
		return INSTANCE;
	}

	public static void addFreeCredits(Context context, String appKey, String userId, HashMap params) {
		Toast.makeText(context, "No free credit offers are available.", Toast.LENGTH_LONG).show();
	}
}
