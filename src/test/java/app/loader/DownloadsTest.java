/*
 * Robolectric tests that run the download path end to end against a local SongServer. The song
 * screen's button spends a credit and queues a record. The service takes records into at most
 * three slots and saves each file where the list opens it, and progress and the end reach the
 * Downloads tab. The tab's sections, totals, Clear all and per-state dialogs change the records.
 * The helpers go from a record id to its list row, tap it and read its state back from the store.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private SongServer server;
	private ActivityController<MainActivity> started;
	private MainActivity main;

	@Before
	public void startServer() throws Exception {
		server = new SongServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void launch() {
		started = TestSupport.start();
		main = started.get();
	}

	private DownloadListFragment downloads() {
		// The list fragment is read from MainActivity's private field.
		return (DownloadListFragment) TestSupport.field(MainActivity.class, "downloadListFragment", main);
	}

	/** Opens the song screen and taps its download button; the new record's id. */
	private long queue(String title, String path) {
		SongPlayerActivity song = TestSupport.openSong(main, title, server.url(path), "a source");
		song.downloadButton.performClick();
		// The new record is found by its URL, so each call in one test needs a distinct path,
		// hence query suffixes such as ?1 and ?again.
		Cursor cursor = song.dbHelper.database.query(RecordStore.TABLE, null, RecordStore.URL + " = ?",
				new String[] { server.url(path) }, null, null, null);
		cursor.moveToFirst();
		long id = cursor.getLong(cursor.getColumnIndex(RecordStore.ID));
		cursor.close();
		return id;
	}

	private int state(long id) {
		Cursor cursor = downloads().database.findById(id);
		// 404 marks a record that no longer exists, outside the states the code writes.
		int state = cursor.getCount() == 0 ? 404 : cursor.getInt(cursor.getColumnIndex(RecordStore.STATE));
		cursor.close();
		return state;
	}

	/** The user comes back to the list. */
	private void showDownloads() {
		// Pausing and resuming makes the tab reload; idle runs what that posted.
		started.pause().resume();
		TestSupport.idle();
	}

	private List<DownloadListFragment.DownloadItem> rows() {
		List<DownloadListFragment.DownloadItem> rows = new ArrayList<>();
		for (int i = 0; i < downloads().adapter.getCount(); i++) {
			rows.add((DownloadListFragment.DownloadItem) downloads().adapter.getItem(i));
		}
		return rows;
	}

	private int positionOf(long id) {
		List<DownloadListFragment.DownloadItem> rows = rows();
		for (int i = 0; i < rows.size(); i++) {
			// Rows with state 100 are section headings, so they are skipped, but positions still
			// count them.
			if (rows.get(i).state != 100 && rows.get(i).downloadId == id) {
				return i;
			}
		}
		throw new AssertionError("not listed");
	}

	private AlertDialog tap(long id) {
		ListView list = downloads().getListView();
		int position = positionOf(id);
		// The row's position doubles as its id for the click.
		list.performItemClick(list.getChildAt(position), position, position);
		TestSupport.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		TestSupport.idle();
	}

	private static void choose(AlertDialog dialog, int item) {
		shadowOf(dialog).clickOnItem(item);
		TestSupport.idle();
	}

	private File fileOf(long id) {
		// Item 0 of a finished record opens its file; the path of the started intent's data is the
		// saved file.
		choose(tap(id), 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		return new File(open.getData().getPath());
	}

	@Test
	public void theDownloadButtonTakesOneCreditAndQueuesTheSong() {
		launch();
		SongPlayerActivity song = TestSupport.openSong(main, "First song", server.url("/song"), "a source");
		song.downloadButton.performClick();

		// Three credits to start with, as the tab shows when none were spent; one download leaves
		// 2.
		assertEquals(2, TestSupport.prefs().getInt(TestSupport.creditsKey(), -1));
		assertFalse(song.downloadButton.isEnabled());
		Cursor waiting = song.dbHelper.queryAll(1);
		assertEquals(1, waiting.getCount());
		waiting.moveToFirst();
		assertEquals("First song", waiting.getString(waiting.getColumnIndex(RecordStore.TITLE)));
		assertEquals(server.url("/song"), waiting.getString(waiting.getColumnIndex(RecordStore.URL)));
		waiting.close();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(song.getString(R.string.addedqueue)));
	}

	@Test
	public void withoutCreditsTheDialogOffersFreeCreditsThatTheOfferWallDoesNotGrant() {
		TestSupport.prefs().edit().putInt(TestSupport.creditsKey(), 0).commit();
		launch();
		SongPlayerActivity song = TestSupport.openSong(main, "First song", server.url("/song"), "a source");
		song.downloadButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// With no credits the button shows a dialog instead of queueing.
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith(song.getString(R.string.out_of_credits)));

		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("No free credit offers are available.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TestSupport.prefs().getInt(TestSupport.creditsKey(), -1));
		// The offer wall gives nothing, so credits stay 0 and nothing waits.
		assertEquals(0, song.dbHelper.queryAll(1).getCount());
	}

	@Test
	public void theServiceSavesWhereTheListOpensReportsProgressAndMarksTheEnd() {
		launch();
		long good = queue("Good song", "/held");
		long lost = queue("Lost song", "/missing");
		// The held path waits for the server's parts to be released, so that record stays running
		// at 2; the missing one fails, which the service stores as -1.
		TestSupport.waitFor(() -> state(good) == 2 && state(lost) == -1);

		showDownloads();
		server.parts.release();
		ProgressBar bar = (ProgressBar) downloads().getListView().getChildAt(positionOf(good)).findViewById(R.id.progressBar1);
		// Progress only reaches the row while the tab is shown; one released part brings the bar
		// to at least half.
		TestSupport.waitFor(() -> bar.getProgress() >= 50);
		server.parts.release(2);
		TestSupport.waitFor(() -> state(good) == 0);

		Cursor record = downloads().database.findById(good);
		// The size column holds KB, that is bytes over 1024.
		assertEquals(SongServer.SIZE / 1024.0, record.getDouble(record.getColumnIndex(RecordStore.SIZE)), 0.001);
		record.close();
		List<String> titles = new ArrayList<>();
		for (DownloadListFragment.DownloadItem row : rows()) {
			titles.add(row.title);
		}
		// Four rows: a heading for finished ones, the good record, a heading for failed ones, the
		// lost record.
		assertEquals(4, titles.size());
		assertEquals(main.getString(R.string.finished_downloads), titles.get(0));
		assertEquals(main.getString(R.string.failed_downloads), titles.get(2));
		File file = fileOf(good);
		assertEquals(SongServer.SIZE, file.length());
	}

	@Test
	public void atMostThreeRunAtOnceAndLaterRecordsAreTakenUpWhenASlotIsFree() {
		// Four credits, so all four queues succeed.
		TestSupport.prefs().edit().putInt(TestSupport.creditsKey(), 4).commit();
		launch();
		long[] ids = { queue("One", "/held?1"), queue("Two", "/held?2"), queue("Three", "/held?3"), queue("Four", "/held?4") };
		TestSupport.waitFor(() -> state(ids[0]) == 2 && state(ids[1]) == 2 && state(ids[2]) == 2);
		// The fourth waits in state 1 while slots 1, 2 and 3 each hold one of the first three.
		assertEquals(1, state(ids[3]));
		List<Integer> slots = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			Cursor record = downloads().database.findById(ids[i]);
			slots.add(record.getInt(record.getColumnIndex(RecordStore.TASK)));
			record.close();
		}
		assertTrue(slots.containsAll(List.of(1, 2, 3)));

		// Releasing the parts ends the first three; a later poll takes the fourth into a freed
		// slot.
		server.parts.release(100);
		TestSupport.waitFor(() -> state(ids[0]) == 0 && state(ids[1]) == 0 && state(ids[2]) == 0 && state(ids[3]) == 0);
	}

	@Test
	public void theDownloadsTabShowsSectionsTotalAndCreditsAndClearsAllButTheRunningOnes() {
		// Rows are inserted through a second store before launch, so the tab starts with one
		// running, one finished and one failed record.
		RecordStore store = new RecordStore(RuntimeEnvironment.getApplication());
		store.helper = new RecordStore.DatabaseHelper(store.context);
		store.database = store.helper.getWritableDatabase();
		for (int state : new int[] { 2, 0, -1 }) {
			ContentValues values = new ContentValues();
			values.put(RecordStore.TITLE, "Song " + state);
			values.put(RecordStore.STATE, state);
			store.database.insert(RecordStore.TABLE, null, values);
		}
		launch();
		DownloadListFragment downloads = downloads();
		String total = downloads.totalText.getText().toString();
		// The total counts every record, 3 here, and the credits line shows the starting 3.
		assertTrue(total.startsWith(main.getString(R.string.totaldl)) && total.endsWith("3"));
		String credits = ((TextView) downloads.getView().findViewById(R.id.credits)).getText().toString();
		assertTrue(credits.startsWith(main.getString(R.string.credits)) && credits.endsWith("3"));

		queue("Waiting song", "/song");
		showDownloads();
		List<Integer> states = new ArrayList<>();
		for (DownloadListFragment.DownloadItem row : rows()) {
			states.add(row.state);
		}
		// Each section starts with a heading of state 100, in the order running, waiting,
		// finished, failed.
		assertEquals(List.of(100, 2, 100, 1, 100, 0, 100, -1), states);

		downloads.getView().findViewById(R.id.clearall).performClick();
		// Clear all keeps only running records, leaving the running heading and its row and a
		// total of 1.
		assertEquals(2, rows().size());
		assertEquals(2, rows().get(1).state);
		assertTrue(downloads.totalText.getText().toString().endsWith("1"));
		assertEquals(main.getString(R.string.toast_clear), ShadowToast.getTextOfLatestToast());

		downloads.getView().findViewById(R.id.add_credits).performClick();
		assertEquals("No free credit offers are available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedRecordIsDeletedOrRetried() {
		launch();
		long deleted = queue("Lost one", "/missing");
		long retried = queue("Lost two", "/missing?again");
		// Both fail, so each tap opens the failed record's dialog.
		TestSupport.waitFor(() -> state(deleted) == -1 && state(retried) == -1);
		showDownloads();

		press(tap(deleted), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(404, state(deleted));
		assertEquals(main.getString(R.string.toast_deleted), ShadowToast.getTextOfLatestToast());
		// The neutral button puts the record back to waiting, state 1.
		press(tap(retried), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, state(retried));
		assertEquals(main.getString(R.string.toast_retry), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFinishedRecordBecomesTheRingtoneDownloadsAgainAndIsDeletedOnlyWhenConfirmed() {
		launch();
		long kept = queue("Kept song", "/song");
		long again = queue("Again song", "/song?again");
		TestSupport.waitFor(() -> state(kept) == 0 && state(again) == 0);
		showDownloads();
		File file = fileOf(kept);

		// the old platform's media store took the file's path with its row; this host's fake refuses it
		OldMediaStore store = Robolectric.setupContentProvider(OldMediaStore.class, MediaStore.AUTHORITY);
		String audio = MediaStore.Audio.Media.getContentUriForPath(file.getPath()).getPath();
		choose(tap(kept), 1);
		String ringtone = Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE);
		// Item 1 sets the ringtone to the row inserted for the file, the first id the fake gives.
		assertTrue(ringtone.endsWith(audio + "/1"));
		assertEquals(file.getAbsolutePath(), store.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		// a second time, with the file's row still there
		choose(tap(kept), 1);
		ringtone = Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE);
		// A second time gives id 2 with one row left, so the old row for the path is deleted
		// before the new insert.
		assertTrue(ringtone.endsWith(audio + "/2"));
		assertEquals(1, store.rows.size());

		choose(tap(again), 2);
		// Item 2 queues the song again, back to state 1.
		assertEquals(1, state(again));

		// Item 3 asks first; the negative button keeps both the file and the record.
		choose(tap(kept), 3);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(file.exists());
		assertEquals(0, state(kept));
		choose(tap(kept), 3);
		// Confirming removes the file and the record.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(file.exists());
		assertEquals(404, state(kept));
	}

	/** One row a path: an insert for a path that has one gives no URI. */
	public static final class OldMediaStore extends ContentProvider {
		/**
		 * Rows in insertion order; the ringtone test reads the first one back.
		 */
		final List<ContentValues> rows = new ArrayList<>();
		/**
		 * The last id given, raised only by an insert that succeeds, so ids start at 1.
		 */
		private int lastId;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			String path = values.getAsString(MediaStore.MediaColumns.DATA);
			for (ContentValues row : rows) {
				if (path.equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
					return null;
				}
			}
			rows.add(values);
			// The URI ends with the new id, so the first insert gives /1.
			return ContentUris.withAppendedId(uri, ++lastId);
		}

		@Override
		public String getType(Uri uri) {
			return "audio/mpeg";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int before = rows.size();
			// Takes the first selection argument as the path to delete; the selection text itself
			// is not read.
			rows.removeIf(row -> args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)));
			return before - rows.size();
		}
	}

	@Test
	public void aWaitingRecordIsDeletedAndARunningOneStopped() {
		launch();
		long running = queue("Running song", "/held");
		TestSupport.waitFor(() -> state(running) == 2);
		long waiting = queue("Waiting song", "/song");
		showDownloads();

		press(tap(waiting), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(404, state(waiting));

		// The service's first slot is read before the tap, since cancelling frees it.
		AsyncTask task = downloads().service.primaryTask;
		press(tap(running), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(task.isCancelled());
		// Stopping a running download cancels its task and marks it failed.
		assertEquals(-1, state(running));
		TestSupport.waitFor(() -> downloads().service.primaryTask == null);
		// onCancelled frees the slot and brings the count back to 0.
		assertEquals(0, downloads().service.activeDownloads);
	}
}
