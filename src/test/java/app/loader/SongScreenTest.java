/*
 * Opens SongPlayerActivity as a tapped search result does, then checks playing, pausing, seeking,
 * completion, sharing, lyrics and the release of the player and database. ShadowMediaPlayer is
 * told that the song is 120000 ms long with no preparation delay. Playback therefore follows the
 * main looper's virtual clock, which the tests move with idleFor. Every test first launches
 * MainActivity, because the song screen is reached through its search fragment.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {
	private static final String SONG = "http://songs.test/song.mp3";
	private final MainActivity main = TestSupport.launch();

	private ActivityController<SongPlayerActivity> screen() {
		// The media info must be registered before the activity sets the song as the player's data
		// source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(120000, 0));
		ActivityController<SongPlayerActivity> screen = TestSupport.songScreen(main, "A song", SONG, "a source");
		// as a device's player does, a released one throws when it is used
		shadowOf(screen.get().player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		return screen;
	}

	private SongPlayerActivity open() {
		return screen().get();
	}

	private static int colour(SongPlayerActivity song) {
		// The play button's fill colour marks its state, so tests compare colours with each other
		// rather than with fixed values.
		return ((GradientDrawable) song.playButton.getDrawable()).getColor().getDefaultColor();
	}

	@Test
	public void theSongPlaysPausesSeeksByTouchAndCompletes() {
		SongPlayerActivity song = open();
		assertEquals("A song", song.getSupportActionBar().getTitle());
		int ready = colour(song);

		// The first click starts loading, so the test waits until the player actually plays.
		song.playButton.performClick();
		TestSupport.waitFor(() -> song.player.isPlaying());
		int playing = colour(song);
		assertNotEquals(ready, playing);
		// A second click pauses and changes the colour; a third resumes and brings back the
		// playing colour.
		song.playButton.performClick();
		assertFalse(song.player.isPlaying());
		assertNotEquals(playing, colour(song));
		song.playButton.performClick();
		assertTrue(song.player.isPlaying());
		assertEquals(playing, colour(song));

		// Progress 50 at a touch seeks to 60000 ms, half of 120000, so the bar runs 0 to 100.
		// After 30000 ms more, the position is 90000 ms, which shows as 75.
		song.progressBar.setProgress(50);
		song.progressBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TestSupport.idle();
		assertEquals(60000, song.player.getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
		assertEquals(75, song.progressBar.getProgress());

		// 31000 ms more passes the 120000 ms end, so the song completes; a further click must play
		// it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(31000));
		assertFalse(song.player.isPlaying());
		song.playButton.performClick();
		TestSupport.waitFor(() -> song.player.isPlaying());
	}

	@Test
	public void shareOffersAChooserWithTheSong() {
		SongPlayerActivity song = open();
		song.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(song).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		boolean carriesSong = false;
		boolean carriesCheckout = false;
		// Every extra is scanned, so only the values matter and not their key names: one must
		// contain the song URL, and one must equal the checkout string.
		for (String key : shared.getExtras().keySet()) {
			Object value = shared.getExtras().get(key);
			carriesSong |= String.valueOf(value).contains(SONG);
			carriesCheckout |= song.getString(R.string.checkout).equals(value);
		}
		assertTrue(carriesSong);
		assertTrue(carriesCheckout);
	}

	@Test
	public void lyricsThatCannotBeHadShowTheFailureText() {
		SongPlayerActivity song = open();
		TextView lyrics = (TextView) song.findViewById(R.id.lyrics_text);
		// Lyrics arrive from background work; the expected text is the failure resource passed
		// through Html.fromHtml, because the view shows it as rendered markup.
		TestSupport.waitFor(() -> lyrics.getText().length() > 0);
		assertEquals(Html.fromHtml(song.getString(R.string.lyric_loading_failed)).toString(), lyrics.getText().toString());
	}

	@Test
	public void backAndHomeReleaseThePlayerAndReturnToTheList() {
		SongPlayerActivity song = open();
		// back while the song is still loading
		song.playButton.performClick();
		song.onBackPressed();
		// Back pressed during loading must still let the loader task finish. The screen then
		// finishes and starts MainActivity with REORDER_TO_FRONT, which brings the existing list
		// forward instead of creating a new one.
		TestSupport.waitFor(() -> song.songLoader.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(song.isFinishing());
		Intent back = shadowOf(song).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		SongPlayerActivity other = open();
		// A second screen checks the home item; onMenuItemSelected returns true only when the
		// activity handled it.
		assertTrue(other.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
		assertTrue(other.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aScreenClosedOtherwiseReleasesThePlayerAndTheStore() {
		ActivityController<SongPlayerActivity> screen = screen();
		SongPlayerActivity song = screen.get();
		song.playButton.performClick();
		TestSupport.waitFor(() -> song.player.isPlaying());
		// This screen is torn down without back or home. One virtual second lets posted release
		// work run, after which the player must be in END and the database closed.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(song.player).getState());
		assertFalse(song.dbHelper.database.isOpen());
	}
}
