/*
 * Checks MainActivity after TestSupport has started the download service and set the activity up.
 * It covers the credits held in default shared preferences: written on a first launch, kept on
 * later ones and raised by addCredits. It also covers the app folder on external storage, the
 * service start, and the two-way link between action-bar tabs and ViewPager pages. The credits key
 * and the folder segment are read back through the app's own private decoders by reflection, so
 * the expected values are never hard-coded.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.zenlara.TeluguSongsDownloader.DownloadService;
import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchStoresThreeCreditsMakesTheFolderStartsTheServiceAndKeepsTabsAndPagesInStep() {
		MainActivity activity = TestSupport.launch();

		// Reading with -1 as the default makes a missing key fail the check rather than pass as
		// zero credits.
		assertEquals(3, TestSupport.prefs().getInt(TestSupport.creditsKey(), -1));
		// The folder segment comes from MainActivity's private decodeString, called with entry 9
		// of its encodedStrings table and the ints 97 and 64. It is joined without separators
		// between external storage and the app name.
		String folder = TestSupport.decoded(MainActivity.class, "decodeString",
				TestSupport.table(MainActivity.class, "encodedStrings", 9), 97, 64);
		assertTrue(new File(Environment.getExternalStorageDirectory() + folder + activity.getString(R.string.app_name)).isDirectory());
		// getNextStartedService gives the service intent the activity started; a null here would
		// mean no service was started.
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		assertNotNull(activity.adController);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, activity.getSupportActionBar().getTabCount());
		// Selecting tab 1 must move the pager to page 1, and setting page 0 must move the tab
		// selection back, so each side drives the other.
		activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void laterLaunchesKeepTheStoredCredits() {
		// Storing 1 before launch shows that launch writes the starting 3 only when no value is
		// stored, instead of resetting it.
		TestSupport.prefs().edit().putInt(TestSupport.creditsKey(), 1).commit();
		TestSupport.launch();
		assertEquals(1, TestSupport.prefs().getInt(TestSupport.creditsKey(), -1));
	}

	@Test
	public void addCreditsAddsToTheStoredCreditsAndSaysSo() {
		MainActivity activity = TestSupport.launch();
		activity.addCredits(2);
		// idle runs any work addCredits posted to the main thread, so the stored total is 3 from
		// the first launch plus 2, giving 5.
		TestSupport.idle();
		assertEquals(5, TestSupport.prefs().getInt(TestSupport.creditsKey(), -1));
		// The toast text is the added count followed directly by the credits_have_been_added
		// string, with no separator.
		assertEquals("2" + activity.getString(R.string.credits_have_been_added), ShadowToast.getTextOfLatestToast());
	}
}
