/*
 * Robolectric tests of the ad controller that MainActivity builds. The registration id is stored
 * and sent in the web view's ping, and after a resume it is posted together with the device id. A
 * stored id skips registration. The rate prompt's two buttons end the asking or count it. An
 * interstitial helper refuses to act before its ad unit is set.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zenlara.TeluguSongsDownloader.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

	@Test
	public void registrationIsStoredAndPingedAndTheKnownValuesArePostedOnResume() {
		// Sets the device id before launch so the controller reads this known value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		ActivityController<MainActivity> started = TestSupport.start();
		o.\uff9d controller = (o.\uff9d) started.get().adController;
		// Registration and the ping run in tasks, so the test waits until the web view exists and
		// has loaded a URL.
		TestSupport.waitFor(() -> controller.\u1fbe != null && shadowOf(controller.\u1fbe).getLastLoadedUrl() != null);

		String id = TestSupport.prefs().getString("registration_id", "");
		assertFalse(id.isEmpty());
		assertEquals(id, controller.\u02bb);
		assertTrue(shadowOf(controller.\u1fbe).getLastLoadedUrl().contains(id));
		assertEquals("device-7", controller.\u02bc);

		// Pausing and resuming the activity makes the controller post its values; the poster's
		// params then hold exactly the two ids.
		started.pause().resume();
		TestSupport.waitFor(() -> controller.\u02ce.params.size() == 2);
		assertTrue(controller.\u02ce.params.values().contains("device-7"));
		assertTrue(controller.\u02ce.params.values().contains(id));
	}

	@Test
	public void aStoredRegistrationIsNotAskedForAgain() {
		TestSupport.prefs().edit().putString("registration_id", "known").commit();
		MainActivity activity = TestSupport.launch();
		o.\uff9d controller = (o.\uff9d) activity.adController;
		assertEquals("known", controller.\u02bb);
		// With an id already stored no setup task runs, so no ping is sent and the web view is
		// never created.
		assertEquals(null, controller.\u1fbe);
	}

	@Test
	public void rateNowOpensTheStorePageAndEndsTheAsking() {
		MainActivity activity = TestSupport.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The started intent points at the app's own package.
		assertTrue(store.getDataString().endsWith(activity.getPackageName()));
		assertFalse(dialog.isShowing());

		TestSupport.launch();
		// Launching again shows no new dialog: the latest one is still the first.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateNowWithNoAppForTheStorePageStillEndsTheAsking() {
		// Makes starting an activity fail when nothing resolves the intent, so Rate now has no
		// store app to open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TestSupport.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertFalse(dialog.isShowing());

		TestSupport.launch();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterRaisesTheCountAndEndsTheAskingOnceItReachedThree() {
		int offset = -RatePromptClickListener.ENCODED[9];
		String countKey = RatePromptClickListener.decode(offset, offset, offset);
		TestSupport.launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		// The first Later raises the stored count from 0 to 1.
		assertEquals(1, TestSupport.prefs().getInt(countKey, 0));

		// With the count at 3, the next Later ends the asking for good.
		TestSupport.prefs().edit().putInt(countKey, 3).commit();
		TestSupport.launch();
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		third.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		TestSupport.launch();
		assertSame(third, ShadowAlertDialog.getLatestAlertDialog());

		// Clearing the preferences brings the prompt back, so all of its state lives there.
		TestSupport.prefs().edit().clear().commit();
		TestSupport.launch();
		assertNotSame(third, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anInterstitialRefusesUntilItsAdUnitIsSet() {
		InterstitialAdHelper helper = new InterstitialAdHelper(null);
		try {
			// Fails with an IllegalStateException naming the action until adUnit is set.
			helper.ensureAdUnitIdSet("show");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("show"));
		}
		helper.adUnit = new AdUnit();
		helper.ensureAdUnitIdSet("show");
	}
}
