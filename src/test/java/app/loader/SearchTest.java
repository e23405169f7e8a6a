/*
 * Drives the search tab of a started MainActivity: typing a query, pressing the search key or
 * button, and watching the ProgressDialog, counts and failure text that SearchFragment shows.
 * JUnit builds a new instance for each test, so the fields give every test a fresh activity, its
 * fragment (read by reflection) and the search EditText. holdSearches blocks AsyncTask's serial
 * executor on a latch, so a search cannot run until the test counts the latch down. That lets
 * cancel and teardown be tested while a search is still pending.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private final ActivityController<MainActivity> started = TestSupport.start();
	private final MainActivity main = started.get();
	/**
	 * searchFragment is private in MainActivity, so it is read by reflection.
	 */
	private final SearchFragment search = (SearchFragment) TestSupport.field(MainActivity.class, "searchFragment", main);
	private final EditText edit = (EditText) search.rootView.findViewById(R.id.searchEdit);

	/**
	 * A showing ProgressDialog is taken as proof that the click started a search; the assert fails
	 * otherwise.
	 */
	private ProgressDialog searchFor(String query) {
		edit.setText(query);
		search.rootView.findViewById(R.id.search_ib).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		return (ProgressDialog) dialog;
	}

	/** Holds the searches back until the latch is let go, so that the user acts before one ends. */
	private static CountDownLatch holdSearches() {
		CountDownLatch hold = new CountDownLatch(1);
		// AsyncTask.execute runs tasks one at a time on a shared serial executor, so a search task
		// queued after this one waits until the latch opens.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// An interrupt ends the wait early, and the task then returns normally.
					hold.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		return hold;
	}

	@Test
	public void anEmptyQueryByTheSearchKeyOrTheButtonOnlySaysSo() {
		// An empty field tried once by the keyboard action and once by the button must give one
		// toast each, two in all, and no progress dialog.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		search.rootView.findViewById(R.id.search_ib).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void aQueryTriesEachSongSourceAndEndsWhenTheyFail() {
		ProgressDialog dialog = searchFor("love song");
		// waitFor advances the main looper and lets background work run for up to 20 seconds until
		// the dialog closes.
		TestSupport.waitFor(() -> !dialog.isShowing());
		// the song sites can't be reached from here: each enabled source fails into the code's own path
		assertEquals(3, search.failCount);
		// With every source failed, nothing is counted and the list adapter stays empty.
		assertEquals(0, search.resultCount);
		assertEquals(0, search.getListAdapter().getCount());
	}

	@Test
	public void cancelStopsTheSearchAndSaysSo() throws Exception {
		CountDownLatch hold = holdSearches();
		ProgressDialog dialog = searchFor("love song");
		// The negative button cancels while the search is still held behind the latch.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		// The hold is released only after the cancel, so the cancelled task can end and its dialog
		// close.
		hold.countDown();
		TestSupport.waitFor(() -> !dialog.isShowing());
		Class<?> task = SearchFragment.SearchTask.class;
		// The expected text comes from SearchTask's private decodeString, with the negated table
		// entries 20 and 569 and the int 321, rather than from a literal.
		String cancelled = TestSupport.decoded(task, "decodeString", -TestSupport.table(task, "encodedData", 20), 321,
				-TestSupport.table(task, "encodedData", 569));
		assertTrue(cancelled.equals(((TextView) search.rootView.findViewById(R.id.failresults)).getText().toString()));
	}

	@Test
	public void leavingTheScreenDuringASearchStopsItAndItsDialog() {
		CountDownLatch hold = holdSearches();
		ProgressDialog dialog = searchFor("love song");
		// The task is taken before teardown so the test can still wait for it after the fragment
		// is gone.
		AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) TestSupport.field(SearchFragment.class, "searchTask", search);
		// The dialog must already be dismissed by teardown alone, while the held task has not yet
		// run.
		started.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		hold.countDown();
		// Once released, the task must still reach FINISHED instead of hanging after the screen is
		// destroyed.
		TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}
}
