/*
 * Sends push intents as ordered broadcasts and checks what CustomBroadcastReceiver posts. A plain
 * message must give notification 1, carrying the message text and opening MainActivity when
 * tapped. The two skipped message types must give no notification. The extra key and the skipped
 * types come from the receiver's private decrypt method through TestSupport.decoded, so the tests
 * follow whatever the receiver itself compares against.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenlara.TeluguSongsDownloader.CustomBroadcastReceiver;
import com.zenlara.TeluguSongsDownloader.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void receive(String messageType) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// The message text goes under the key that decrypt gives for 6, 48 and 5; the later
		// content-text check shows the receiver reads it from there.
		push.putExtra(TestSupport.decoded(CustomBroadcastReceiver.class, "decrypt", 6, 48, 5), "New songs are here");
		// A null type leaves message_type out entirely, which is how the first test sends a plain
		// message.
		if (messageType != null) {
			push.putExtra("message_type", messageType);
		}
		// idle runs the receiver and anything it posts on the main looper before the caller
		// asserts.
		app.sendOrderedBroadcast(push, null);
		TestSupport.idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aPushMessagePostsANotificationThatOpensTheApp() {
		receive(null);
		// The receiver must post under id 1; a notification with any other id would not be found
		// here.
		Notification notification = shadowOf(notifications()).getNotification(1);
		assertEquals("New songs are here", shadowOf(notification).getContentText());
		// getSavedIntent gives the intent wrapped inside the notification's PendingIntent.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void theTwoSkippedMessageTypesPostNone() {
		// Each call sends its own broadcast, one for each skipped type; after both, the manager
		// must hold no notification at all.
		receive(TestSupport.decoded(CustomBroadcastReceiver.class, "decrypt", 0, 54, 8));
		receive(TestSupport.decoded(CustomBroadcastReceiver.class, "decrypt", 15, 33, 14));
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}
}
