package app.loader;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the push registration client; the push service can't be had here. Registering
 * for sender ids gives a new random registration id, as the service would, and the same one to
 * later calls.
 */
public final class ContextInitializer {
	private static ContextInitializer instance;
	private String registrationId;

	private ContextInitializer() {
	}

	public static synchronized ContextInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new ContextInitializer();
		}
		return instance;
	}

	/** Registers for the given sender ids and gives the registration id. */
	public synchronized String register(String[] senderIds) throws IOException {
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString();
		}
		return registrationId;
	}
}
