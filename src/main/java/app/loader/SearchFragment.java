/*
 * Lets the user enter a query, runs a background task that fetches HTML result pages from up to
 * three sources switched on by string resources, cuts each page into entries by text markers, and
 * lists them; tapping an entry opens SongPlayerActivity with its title, URL and source. The
 * fragment and its inner SearchTask share the query, adapter, resultCount and failCount fields:
 * search() sets up the screen and starts the task, the task fills a fresh ResultAdapter off the UI
 * thread, and onPostExecute sorts it and attaches it. The fragment also drives a MoPub
 * interstitial, with requests paced by a counter in shared preferences, reports events to Flurry,
 * and logs counting chains of random depth. Much of its literal text is built at run time by
 * several decodeString helpers from byte tables.
 */
package app.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public final class SearchFragment extends SherlockListFragment  implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener
{
	/**
	 * Read only by the static decodeString at the bottom of the class; each entry is a step added
	 * to a running character value, so changing one entry changes every string whose window covers
	 * it.
	 */
	public static final byte[] encodedData = {52, 111, 110, -73, 5, 11, 12, 11, 15, -9, 5, 10, 5, 14, -4, 6, 27, -5, 15, 10, 7,
            13, -19, 10, 9, 10, 3, 13, -4, 13, 5, 30, -4, 6, 27, -5, 15, 1, 26, 9, -1, 25, -3, 6, 29, -5, 4, 9, 4, 10,
            4, 14, 10, 10, 3, 17, -3, 6, 28, 3, 15, 12, 11, 15, -9, -24, 51, 5, -26, 61, 43, -9, 27, 12, 3, 12, -1, 21,
            2, 3, 2, 18, -16, 22, 9, 10, 1, 8, 27, -1, 23, -3, 21, 15, 2, 14, 1, 17, 11, 3, -3, 39, 16, -8, 6, -5, 36,
            4, 18, 8, -18, 12, 25, 9, 27, -7, -5, 12, 13, 11, 6, 46, -26, 11, 16, 19, -6, 14, 45, -4, 0, 19, 13, 10, 23,
            -27, 43, 6, 0, 24, 0, -18, 49, -23, 4, 12, 40, -21, 30, 17, 2, -4, 30, -4, 6, 27, -5, 15, 7, 24, 31, 17, 18,
            -77, 55, 44, 11, 15, -9, -56, 51, 47, 16, -5, 23, 11, 11, -1, 21, -1, 2, 21, -65, 9, 7, 4, 25, -5, 4, 6, 24,
            2, 19, 17, -12, 30, -4, 6, 27, -5, 15, -48, 76, 8, 3, 6, -1, 34, -65, 73, 13, -51, 74, -4, 6, 27, -5, 15,
            13, -4, 13, 5, 30, -4, 6, 27, -5, 15, 54, 16, 3, 16, -74, 55, 44, 11, 15, -9, -56, 51, 47, 16, -5, 23, 11,
            11, -1, 21, -1, 2, 21, -65, 9, 6, 16, 7, -5, 12, 1, 14, 1, 16};
	
	/**
	 * Mixed into several decoder arguments: offsetSeed+4 is 214, offsetSeed|36 is 246,
	 * offsetSeed|40 is 250 and offsetSeed&367 is 66. The field is not final, so reassigning it
	 * changes the text those calls produce.
	 */
	private static int offsetSeed = 210;

	/**
	 * Holds the most recently started task; onDestroy and the progress dialog's cancel button act
	 * on whatever it holds at that moment.
	 */
	private SearchTask searchTask;
	public String query;
	/**
	 * Results collected by the last search; written on the task's background thread and read on
	 * the UI thread in onPostExecute and by the next search().
	 */
	public int resultCount;
	public MainActivity mainActivity;
	public View rootView;
	/**
	 * Sources whose fetch failed in the last search; any nonzero value suppresses the no-results
	 * message in onPostExecute.
	 */
	public int failCount = 0;
	public ResultAdapter adapter;
	/**
	 * Created reflectively in onCreateView and used as the receiver of the reflective call whose
	 * Boolean picks the ad unit index.
	 */
	private Object adHelper;

	private MoPubInterstitial interstitial;
	private int bannerFailCount = 0;
	private int interstitialFailCount = 0;
	/**
	 * shownAdCount goes up before each load request and loadedAdCount goes up when a loaded ad is
	 * accepted, so an ad is shown only while requests outnumber accepted loads.
	 */
	private int loadedAdCount = 0;
	private int shownAdCount = 0;
	/**
	 * True from onInterstitialShown until onInterstitialDismissed.
	 */
	private Boolean adReady = false;    

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// The whole body runs inside one try, so checked throwables from reflection, including the
		// causes rethrown below, leave through sneakyThrow even though onCreateView declares none.
		try {

		rootView = inflater.inflate(R.layout.search,container, false);

		// Math.random() lies in [0,1), so count is 0 to 9. For example, 0.37 gives count 3 and
		// next 2, which calls traceDestroy(1); that calls traceReturn(0), and then each level logs
		// its own count.
		double r5 = Math.random();
		r5 *= 10;
		int count = (int) r5;
		if (count > 0) {
			int next = count - 1;
			if (next > 0) {
				traceDestroy(next - 1);
			}
			Log.e(decodeString(256,encodedData[38],67), String.valueOf(next));
		}
		Log.e(decodeString(offsetSeed+4,encodedData[38],67), String.valueOf(count));
		
		try {
			// getCause() unwraps an InvocationTargetException to the exception the constructor
			// itself threw.
			adHelper = ReflectionHelper.loadClass("o.\u013b").getDeclaredConstructor().newInstance();
		} catch (Throwable e1) {
			throw e1.getCause();
		}
	
		MobileCore.init(getActivity(), decodeString(139,encodedData[130],encodedData[212]), MobileCore.LOG_TYPE.DEBUG);
		
		Boolean isTablet = false;
		
		try {
			Object[] args = new Object[] { getActivity() };
			// The reflective method gets the activity and must return a Boolean; that value
			// selects index 2 or index 0 of the ad unit array below.
			isTablet = (Boolean) ReflectionHelper.loadClass("o.\u013b").getMethod(
					"\u02ca", new Class[] { Context.class }).invoke(adHelper,
					args);
		} catch (Throwable e) {
			throw e.getCause();
		}
		
		if (isTablet) {
			// A static map read by reflection. The decoded key must be present, and when index 2
			// is taken its array needs at least three entries; otherwise the exception leaves
			// through the outer catch.
			Map<String, String[]> adUnitIds = (Map<String, String[]>) ReflectionHelper.loadClass("o.\uff43").getField(
					"\u02cf").get(null);
			String adUnitId = adUnitIds.get(decodeString(encodedData[164],encodedData[8],encodedData[6]))[2];
			interstitial = new MoPubInterstitial(getActivity(), adUnitId);
		} else {

			Map<String, String[]> adUnitIds = (Map<String, String[]>) ReflectionHelper.loadClass("o.\uff43").getField(
					"\u02cf").get(null);
			String adUnitId = adUnitIds.get(decodeString(encodedData[164],encodedData[8],encodedData[6]))[0];
			interstitial = new MoPubInterstitial(getActivity(), adUnitId);

		}

		// Reflected static flag that decides whether an interstitial is requested at all; it is
		// unboxed in the if, so it must not be null.
		Boolean adShow = (Boolean) ReflectionHelper.loadClass("o.\uff43").getField("\u02ce").get(null);
		
		if (adShow) {

			// shownAdCount is raised before load(), so onInterstitialLoaded sees the ad that
			// arrives as requested and shows it.
			interstitial.setInterstitialAdListener(this);
			shownAdCount++;
			interstitial.load();

		}
		

		// Final copies let the anonymous listeners reach query, rootView and search().
		final SearchFragment fragment = this;
		final EditText searchEdit = (EditText) rootView.findViewById(R.id.searchEdit);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {


			// This listener's own table; its decodeString reads only this array and never the
			// fragment's.
			private static final byte[] encodedData = {110,-15,18,-113,-48,-20,-3,-16,-20,-8,
				56,-56,-52,-17,-20,-14,0,-14,-20,-17,-20,-14,6,-29,-7,-30,-3,-22,-4};

			@Override
			public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
				// && binds tighter than ||, so the test is SEARCH, or DONE, or (key down and
				// Enter). The event is examined only when actionId is neither of the first two,
				// and IME actions can arrive with a null event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_ACTION_DONE || event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Empty input shows a toast and starts nothing; any non-empty text, even
					// spaces only, goes on to search().
					if(searchEdit.getText().toString().equals(""))
					{
						Context context = fragment.getActivity();
						CharSequence text = decodeString(encodedData[16]+1,encodedData[16],encodedData[16]);
						int duration = Toast.LENGTH_SHORT;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
					}
					else
					{
						// The service name comes from the decoder and must resolve to an
						// InputMethodManager, or the cast fails. The keyboard is hidden before
						// search() starts.
						InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(decodeString(encodedData[16], encodedData[16]+1, encodedData[16]+1));
						imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

						fragment.query = searchEdit.getText().toString();
						fragment.search(fragment.rootView);
					}
					// Returning true consumes the action, so the editor does no default handling
					// for it.
					return true;
				}
				return false;
			}

			// Decodes an obfuscated string from this listener's encodedData
			private static String decodeString(int charSeed, int lengthSeed, int indexSeed)
			{
				// The three seeds set the first character, the length and the window. lengthSeed 1
				// gives 12 characters, and indexSeed 0 starts the window at entry 4; each later
				// character is the previous one minus the table entry minus 15, cut to a byte.
				int startByte = 105 - charSeed * 27;
				int txtlength = 15 - lengthSeed * 3;
				int byteOffset = indexSeed * 14 + 4;
				int index = 0;
				byte[] decoded = new byte[txtlength];
				while(true)
				{
					// String(byte[], int hibyte) with hibyte 0 turns each byte into the char of
					// its unsigned value, 0 to 255, with no charset involved.
					decoded[index] = (byte) (startByte);
					// The length check comes before the step, so exactly txtlength-1 entries are
					// read, from byteOffset to byteOffset+txtlength-2.
					if(index == txtlength-1)
						return new String(decoded, 0);
					startByte = startByte - encodedData[byteOffset+index] - 15;
					index++;
				}
			}
		});

		ImageButton search = (ImageButton) rootView.findViewById(R.id.search_ib);
		
		String buttonImage = decodeString(encodedData[209]-1,encodedData[5],encodedData[125]);
		
		try {
			// The reflective static call takes the button and a decoded string and returns the
			// ImageButton that gets the click listener, in place of the one found by id.
			search = (ImageButton) ReflectionHelper.loadClass("o.\uff85").getMethod("\u02ca", new Class[] { View.class, String.class }).invoke(null, search,buttonImage);
		} catch (Throwable e) {
			throw e.getCause();
		}
		
		search.setOnClickListener(new View.OnClickListener() {

			// A separate table for the click listener, read only by its own decodeString.
			private static final byte[] encodedData = {49,-28,-34,78,48,
				20,3,16,20,8,-56,56,52,17,20,14,0,
				14,20,17,20,14,-6,29,7,30,3,22,4};

			@Override
			public void onClick(View v) {
				// Uses the same empty check and the same search path as the editor action, so the
				// button and the keyboard start identical searches.
				if(searchEdit.getText().toString().equals(""))
				{
					Context context = fragment.getActivity();
					CharSequence text = decodeString(encodedData[16]+1,encodedData[16]+1,encodedData[16]+1);
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(decodeString(encodedData[16], encodedData[16], encodedData[16]));
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

					fragment.query = searchEdit.getText().toString();
					fragment.search(fragment.rootView);
				}

			}

			// Decodes an obfuscated string from this listener's encodedData
			private static String decodeString(int indexSeed, int charSeed, int lengthSeed)
			{
				// lengthSeed 0 gives 12 characters and lengthSeed 1 gives 15; indexSeed 0 puts
				// byteOffset at 17. Each step reads the entry at byteOffset+index+1, so the first
				// entry used is byteOffset+1, and 15 is subtracted from it.
				int startByte = 105 - charSeed * 27;
				int txtlength = lengthSeed * 3 + 12;
				int byteOffset = 17 - indexSeed * 14;
				int index = 0;
				byte[] decoded = new byte[txtlength];
				while(true)
				{
					decoded[index] = (byte) (startByte);
					if(index == txtlength-1)
						return new String(decoded, 0);
					startByte += encodedData[byteOffset+index+1] - 15;
					index++;
				}
			}
		});

		// Marks the fragment as contributing items to the activity's options menu.
		setHasOptionsMenu(true);

		// The same Flurry setup runs again in onStart; the session key and the event name both
		// come from the decoder.
		FlurryAgent.setUseHttps(true);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.onStartSession(getActivity(), decodeString(160,encodedData[24],encodedData[24]|48));

		FlurryAgent.logEvent(decodeString(233,encodedData[24],encodedData[102]));

		return rootView;	
		} catch (Throwable t) {
			// sneakyThrow never returns; the throw keyword here only satisfies the compiler's flow
			// analysis, and t itself propagates.
			throw sneakyThrow(t);
		}
	}

	@Override
	public void onStart() {
		// Each start opens a Flurry session that onStop closes with onEndSession, logs a decoded
		// event, then runs a counting chain of random depth 0 to 9.
		super.onStart();

		FlurryAgent.setUseHttps(true);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.onStartSession(getActivity(), decodeString(160,encodedData[24],encodedData[24]|48));

		FlurryAgent.logEvent(decodeString(encodedData[70]-1,encodedData[81],encodedData[102]));
		
		double r3 = Math.random();
		r3 *= 10;
		traceStart((int) r3);

	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(getActivity());
		
		// As in onCreateView, count is 0 to 9, and traceStop runs only when count is at least 2;
		// for example, count 5 gives next 4 and traceStop(3).
		double r1 = Math.random();
	      r1 *= 10;
	      int count = (int) r1;
	      if (count > 0) {
	    	  int next = count - 1;
	    	  if (next > 0) {
	    		  traceStop(next - 1);
	    	  }
	    	  Log.e(decodeString(141,encodedData[38],68), String.valueOf(next));
	      }
	      Log.e(decodeString(201,encodedData[38],67), String.valueOf(count));
		
	}

	/**
	 * Clears the status text and the result count, shows the query in the box, toasts it, installs
	 * an empty adapter and starts a new SearchTask, then advances the interstitial counter and
	 * logs a Flurry event.
	 */
	public void search(View rootView)
	{
		try {
		if(resultCount > 0)
		{
			adapter = new ResultAdapter(getActivity(), 0);
			setListAdapter(adapter);
		}
		TextView tv = (TextView) rootView.findViewById(R.id.failresults);
		tv.setText("");
		resultCount = 0;
		EditText searchEdit = (EditText) rootView.findViewById(R.id.searchEdit);
		// search() reads the query field, not the box, so callers must set query first; the box is
		// then overwritten with it.
		searchEdit.setText(query);
		CharSequence text = getString(R.string.searching_for) + decodeString(offsetSeed-32,encodedData[16],offsetSeed&367) + query;
		Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		toast.show();

		// This empty adapter is what shows while the task runs; the task builds its own adapter,
		// and onPostExecute attaches that one.
		adapter = new ResultAdapter(getActivity(), 0);
		setListAdapter(adapter);
		searchTask = new SearchTask();
		// execute() calls onPreExecute on this thread before it returns, so the progress dialog is
		// already up when the ad logic below runs.
		searchTask.execute();
		// int_enabled must parse as an integer, and only a value that parses to 1 turns on
		// counter-based interstitials; a value that does not parse throws NumberFormatException,
		// which leaves through sneakyThrow.
		if(Integer.parseInt(getString(R.string.int_enabled))==1)
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// The counter is read before it is increased, so with ad_amount 3 the stored values 2,
			// 5 and 8 trigger a request: the third, sixth and ninth searches. An ad_amount of 0
			// makes % throw ArithmeticException.
			int counter = prefs.getInt(decodeString(encodedData[1],encodedData[55],encodedData[13]), 0); //0 is the default value

			int adAmount = Integer.parseInt(getString(R.string.ad_amount));
			if((counter%adAmount)==(adAmount-1))
			{
				Boolean adShow = (Boolean) ReflectionHelper.loadClass("o.\uff43").getField("\u02ce").get(null);
				
				if (adShow) {

					interstitial.setInterstitialAdListener(this);
					shownAdCount++;
					interstitial.load();
				}
			 
			}    
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(decodeString(encodedData[1],encodedData[55],encodedData[13]), counter+1);
			// commit() writes synchronously; the counter goes up on every search, whether or not
			// an ad was requested.
			editor.commit();
		}
		
		FlurryAgent.logEvent(decodeString(offsetSeed|36,encodedData[90],encodedData[24]));
		
		// count is 0 to 9, and traceSearch(count-1) runs whenever count is at least 1.
		double r2 = Math.random();
	      r2 *= 10;
	      int count = (int) r2;
	      if (count > 0) {
	    	  traceSearch(count - 1);
	      }
	      Log.e(decodeString(186,encodedData[38],67), String.valueOf(count));
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		SearchResult sr = adapter.items.get(position);

		String songName = sr.title;
		String songURL = sr.url;

		Intent i = new Intent(getActivity(), SongPlayerActivity.class);
		// Title, URL and source travel as extras under decoded keys, so SongPlayerActivity has to
		// read them under the same keys.
		i.putExtra(decodeString(184,encodedData[139],encodedData[87]), songName);
		i.putExtra(decodeString(encodedData[202],encodedData[38],encodedData[20]), songURL);
		i.putExtra(decodeString(encodedData[20],encodedData[90],encodedData[24]), sr.source);

		startActivity(i);

		FlurryAgent.logEvent(decodeString(204,encodedData[41],encodedData[15]));
	}

	
	@Override
	public void onDestroy() {
		// A counting chain of random depth, as in onStop; traceDestroy runs only when count is at
		// least 1.
		double r6 = Math.random();
	      r6 *= 10;
	      int count = (int) r6;
	      if (count > 0) {
	    	  traceDestroy(count - 1);
	      }
	      Log.e(decodeString(offsetSeed|40,encodedData[38],67), String.valueOf(count));
		
		// interstitial stays null if onCreateView threw before building it.
		if (interstitial != null)
			interstitial.destroy();

		// A search still running is cancelled and its dialog closed with the screen.
		if (searchTask != null) {
			searchTask.cancel(true);
			try{
				searchTask.progressDialog.dismiss();
			} catch(Exception e){}
		}

		FlurryAgent.onEndSession(getActivity());
		super.onDestroy();

	}

	@Override
	public void onBannerLoaded(MoPubView view) {
		
		
	}

	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode code) {
		bannerFailCount++;
		if (bannerFailCount <= 0) {
			view.loadAd();
		}
	}

	@Override
	public void onBannerClicked(MoPubView view) {
		

	}

	@Override
	public void onBannerExpanded(MoPubView view) {
		
	}

	@Override
	public void onBannerCollapsed(MoPubView view) {
		
	}

	//interstitial
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		
		// Clamps the requests to at most one ahead of accepted loads. For example, two searches
		// that each request an ad before any ad loads leave shown 3 and loaded 1; the clamp makes
		// shown 2, so that load is shown only once.
		if (shownAdCount > loadedAdCount) {
			shownAdCount = loadedAdCount + 1;
		}

		if (interstitial.isReady() && loadedAdCount < shownAdCount) {

			loadedAdCount++;
			interstitialFailCount = 0;

			// The parameter shadows the field, hence the explicit this; only this fragment's own
			// interstitial is shown.
			if (interstitial == this.interstitial) {

				this.interstitial.show();

			}

		}
		
		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode code) {

		// The check comes before the increment, so each of the first ten failures in a row
		// triggers a reload and the eleventh does not; a successful load in onInterstitialLoaded
		// resets the count.
		if (interstitialFailCount < 10) {
			interstitial.load();
		}

		interstitialFailCount++;

	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
		// Once an ad is on screen, shownAdCount matches loadedAdCount, so nothing more is shown
		// until a new request raises shownAdCount.
		shownAdCount = loadedAdCount;
		adReady = true;
		

	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		
	
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		
		adReady = false;
		

	}

	/**
	 * Runs searchAllSources on a background thread between a progress dialog shown in onPreExecute
	 * and dismissed in onPostExecute; a cancelled task gets onCancelled instead of onPostExecute.
	 */
	final class SearchTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog = null;
		
		/**
		 * The task's own table, read only by its decodeString, with windows counted back from
		 * entry 791.
		 */
		private static final byte[] encodedData = {43, -74, -40, 65, 58, 12, -7, -1, 25, -3, 3, 1, 8, -9, -2, 72, 10, -13, 1,
                -41, -27, -2, 67, 9, -11, 18, 0, -54, -27, 75, 8, -2, -10, -6, -54, 55, 11, 8, -9, -2, 3, -14, 3, -2,
                82, -13, 7, -47, -27, 76, 1, -9, 9, -3, 0, 3, 8, -85, 43, -84, 65, 15, 0, -11, -4, 17, 1, -83, 84, -5,
                -79, 66, 3, -69, 89, -10, 6, -85, 68, 11, -79, 78, 1, 5, -84, 72, -7, 21, -17, -69, 65, 13, -78, 65, 2,
                17, -11, 13, -17, -69, 41, 37, 6, -15, 13, -4, -9, 15, -84, 35, 44, -1, 0, -9, -2, 17, -11, 6, -1, -78,
                79, 3, -82, 72, -7, 21, -17, -69, 65, -65, 55, 14, -4, 10, -75, 51, 22, -2, 7, -13, 11, -62, -14, 48,
                28, -7, -4, 18, -14, -69, 84, 1, -3, -4, -78, 79, -1, -78, 89, -10, 6, -3, -82, 87, -14, -3, 3, -73, 79,
                3, -82, 68, -3, 19, -19, -65, 65, 13, -10, -68, 84, -2, 7, -89, 65, 6, -6, 8, 5, -64, 37, -65, 72, 10,
                -13, 1, -41, -27, 13, 13, -2, 12, 0, -4, -54, -11, 0, 62, 3, -61, 64, -8, 10, -9, 0, -62, 53, 12, -2,
                -62, 62, 3, -61, -4, 40, 5, 13, -86, 83, 1, 5, -13, -7, -40, -27, 68, 9, -1, 6, -71, 70, -10, 17, -21,
                -43, -9, 4, 59, 8, -61, -25, 28, -2, 38, -36, 0, 0, -9, 76, -13, 1, -41, -15, 63, 3, -61, 3, -61, 64,
                -8, 10, -9, 0, 30, 15, 0, -11, 5, -7, -71, 40, 45, -9, -1, 8, -11, -7, 17, -13, 12, 0, -4, -54, -11, 0,
                62, 3, -61, -5, 76, -17, 5, -7, -57, 72, -8, -63, 69, -11, 4, -64, 62, -2, -4, 8, -62, 51, -1, 8, -60,
                59, -7, 19, -70, 58, 12, -7, -1, -45, 50, -52, 30, 15, 0, -11, 5, -7, -71, 58, 15, 5, -7, -13, 50, -35,
                18, -14, 40, 5, 13, -86, 67, 9, -11, 18, 0, -54, -27, 80, -13, 14, -31, -4, -46, 28, -17, 5, -7, 10,
                -13, 1, -41, -27, -13, 68, -3, -15, 13, -48, 12, 0, -4, -54, -11, 0, 72, 0, 0, -73, 58, 13, -9, -1, 8,
                -11, -7, 17, -13, -55, 53, 12, -2, -62, 50, 15, -67, 38, -36, 74, -51, -12, -11, 74, -11, 13, -19, 17,
                -15, 6, -2, -40, -11, -2, 63, 3, -61, 12, 0, -4, -54, -11, 0, 72, 0, 0, -73, 58, 13, -9, -1, 8, -11, -7,
                17, -13, -55, 53, 12, -2, -62, 68, -14, -4, 17, -15, 5, -58, 66, -8, 8, -49, 50, -52, 37, -65, 72, 10,
                -13, 1, -41, -27, 18, -4, 17, -15, 5, 1, 5, -7, -71, 72, -7, 18, -83, 66, 3, 0, 9, -78, 67, -2, 13, -11,
                2, 7, 0, -7, -1, 77, 3, -61, 23, 40, 5, 13, -86, 67, 9, -11, 18, 0, -54, -27, 75, 8, -2, -10, -6, -54,
                57, 15, -7, -11, 17, -11, 6, -1, -76, 28, 40, 5, 13, -86, 67, 9, -11, 18, 0, -54, -27, 81, -14, -4, 17,
                -15, 5, -22, 19, 14, 2, -9, 8, -1, -42, 43, -15, 8, -75, 28, -1, -14, -25, 11, 40, 5, 13, -86, 73, -5,
                -39, -27, 81, -4, -1, -7, -8, 9, 12, -7, -1, -74, -2, 67, 9, -11, 18, 0, -54, -27, 81, -11, 7, 8, 28,
                -2, 38, -36, 43, 8, -9, -2, 3, -14, 3, -68, 30, -14, 13, -69, 20, 38, -2, 9, 6, 34, 11, -17, 3, 0, -11,
                -50, 5, -6, 2, -16, 8, 59, 12, -2, 3, -15, 19, -11, -7, 10, -7, -42, -27, 45, 6, -10, -4, -37, 22, -8,
                2, 11, -27, 55, 18, 5, -10, 11, 8, -4, -83, 46, 6, -52, 21, -7, 3, 10, -27, 14, 32, -9, 15, -52, 35, 9,
                6, -50, 17, -3, 2, -2, 5, 4, -7, 5, 6, -27, 14, 32, -9, 15, -52, 35, 9, 6, -50, 17, -3, 3, -3, 6, -1,
                -1, 0, 9, -27, 14, 32, -9, 15, -52, 35, 9, 6, -50, 17, -3, 4, -4, 5, -3, 7, -7, 3, -10, -13, 53, 5, 13,
                -56, -13, 51, -36, -2, -13, 53, 5, 13, -56, 37, -65, 84, -11, 11, -8, -7, -40, -27, 33, -79, 50, 19, 14,
                2, -9, 8, -1, -83, 38, 41, 6, -7, -10, 55, -3, -15, 13, -78, 67, 9, -11, 18, 0, -54, -27, 84, -13, -5,
                -32, 49, -3, -17, 19, -11, 6, -1, -76, 28, 13, -9, -1, 8, -11, -7, 17, -13, 30, 15, 0, -11, 5, -7, -71,
                45, 35, -61, 32, 24, 10, -9, 0};
		
		/**
		 * Worked values: offsetSeed&942 is 132, (offsetSeed&942)|602 is 734 and offsetSeed|0x122
		 * is 503.
		 */
		private static int offsetSeed = 213;

		private SearchTask() {}

		@Override
		protected Void doInBackground(Void... params) {

			return searchAllSources();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancelled by onDestroy: the screen is gone.
			if (getActivity() == null)
				return;
			// Replaces the list with an empty adapter and shows a decoded message in the status
			// view before closing the dialog.
			adapter = new ResultAdapter(getActivity(), 0);
			setListAdapter(adapter);
			TextView tv = (TextView) rootView.findViewById(R.id.failresults);
			tv.setText(decodeString(-encodedData[20],321,-encodedData[569]));

			// The empty catch covers a dialog that was never created or is already gone; onDestroy
			// dismisses it but leaves the field set.
			try{
				progressDialog.dismiss();
				progressDialog = null;
			} catch(Exception e){}

		}
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(R.string.searching_for_songs) + decodeString(encodedData[94],537, encodedData[49]));
			progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel_name), 
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,int which) {
					// searchTask is the fragment's field, which holds this task unless a newer
					// search has started since.
					searchTask.cancel(true);
				}
			});
			progressDialog.show();
		
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
		
			// The message appears only when nothing was found and no source failed; when any
			// source failed, the status text stays empty. The offline and online cases show
			// different decoded text.
			if (resultCount == 0 && failCount == 0) {
				failCount = 0;
				adapter = new ResultAdapter(getActivity(), 0);
				TextView tv = (TextView) rootView.findViewById(R.id.failresults);

				ConnectivityManager cm =
						(ConnectivityManager)getActivity().getSystemService(SearchFragment.decodeString(177,SearchFragment.encodedData[55],SearchFragment.encodedData[41]));

				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is active, so that case also
				// counts as not connected.
				boolean isConnected = activeNetwork != null &&
						activeNetwork.isConnected();

				if(!isConnected)
				{
					tv.setText(decodeString(offsetSeed&942,(offsetSeed&942)|602,encodedData[775]));
				}
				else
				{
					tv.setText(decodeString(encodedData[61],encodedData[143],encodedData[110]));
				}
			}
			// Sorts by ascending index. Collections.sort is stable, so entries with the same index
			// keep insertion order: the enabled_hulkshare source first, then searchMp3Skull, then
			// searchZing. Three index-1 results therefore come first in source order, then the
			// index-2 ones.
			Collections.sort(adapter.items, new Comparator<SearchResult>() {
				@Override
				public int compare(SearchResult lhs, SearchResult rhs) {
					return (lhs.index < rhs.index?-1:(lhs.index > rhs.index?1:0));
				}

			});
			setListAdapter(adapter);

			try{
				progressDialog.dismiss();
				progressDialog = null;
			} catch(Exception e){}
			
			super.onPostExecute(result);
		}

		/**
		 * Starts a new adapter and zeroed counters on the background thread, then tries each
		 * enabled source in turn; a failing source increments failCount and the next one still
		 * runs.
		 */
		private Void searchAllSources()
		{
			adapter = new ResultAdapter(getActivity(), 0);
			resultCount = 0;
			failCount = 0;

			// A source counts as enabled when its resource string contains a decoded token; all
			// three sources test the same token.
			if(getString(R.string.enabled_hulkshare).contains(decodeString(encodedData[26],encodedData[26]|0x207,encodedData[567])))
			{
				try {
					// The charset name comes from the decoder; an unknown name throws
					// UnsupportedEncodingException, an IOException, which counts as a failed
					// source. One sequence in the encoded query is then swapped for another before
					// the URL is built.
					String temp = URLEncoder.encode(query, decodeString(encodedData[246],233,encodedData[101]));
					temp = temp.replace(decodeString(encodedData[94],593,-encodedData[57]), decodeString(encodedData[26],encodedData[26]|0x217,encodedData[120]));
					String urlString = decodeString(encodedData[101],366,encodedData[25]) + temp + decodeString(encodedData[61],384,encodedData[68]);
					URL url = new URL(urlString);

					URLConnection con = url.openConnection();
					con.setRequestProperty(decodeString(encodedData[23],encodedData[23]|178,encodedData[101]), decodeString(107,178,encodedData[281]));
					con.setDoOutput(true);
					// The 3-second timeout covers only connecting; setReadTimeout is never called,
					// so reads wait under the connection's default.
					con.setConnectTimeout(3000);

					StringBuffer sb = new StringBuffer();
					// Lines are joined with no separator, so a marker can never span a line break;
					// the finally closes the reader even when a read throws.
					BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
					String str;
					try {
						while ((str = in.readLine()) != null) {
							sb.append(str);
						}
					} finally {
						in.close();
					}

					String html = sb.toString();
					// Chunk 0 is the text before the first marker and is skipped by starting at 1,
					// so i is the 1-based position of the entry on the page and becomes its sort
					// index.
					String[] sa1 = html.split(decodeString(encodedData[273],263,encodedData[207]));


					for (int i = 1; i < sa1.length; i++) {
						try {
							String h = sa1[i];
							String h1;
							String h2;
							String h3;
							String h4;
							String h5;
							String h6;
							String h7;

							// Each field is cut between a start marker and an end marker. When a
							// marker is missing, indexOf returns -1 and substring throws
							// StringIndexOutOfBoundsException; the inner catch then skips only
							// this chunk.
							h1 = h.substring(h.indexOf(decodeString(encodedData[25],445,encodedData[207])));
							int miga = h1.indexOf(decodeString(encodedData[83],-encodedData[239],encodedData[207]));
							h2 = h1.substring(0, miga);

							h3 = h2.substring(h2.indexOf(decodeString(encodedData[23],602,encodedData[207])));
							h4 = h3.substring(0,h3.indexOf(decodeString(encodedData[246],encodedData[246]|0xc3,encodedData[74]-1)));

							h5 = h4.replace(decodeString(encodedData[23],602,encodedData[207]), "");

							// The extracted piece goes between a fixed prefix and a fixed suffix,
							// and the result becomes the entry's url.
							h5 = decodeString(-encodedData[20],413,encodedData[25]) + h5 + decodeString(encodedData[23],535,encodedData[29]);

							h6 = h2.substring(h2.indexOf(decodeString(encodedData[94],encodedData[94]|0x180,encodedData[207])));
							h7 = h6.substring(0, h6.indexOf(decodeString(encodedData[10],450,encodedData[207])));

							// Html.fromHtml resolves entities and markup in the title text, and
							// two substitutions then adjust it.
							h7 = Html.fromHtml(h7).toString().replace(decodeString(encodedData[11],encodedData[11]|0x122,encodedData[803]), decodeString(encodedData[26],encodedData[26]|0x20e,encodedData[498])).replace(decodeString(encodedData[10],369,encodedData[49]), "");

							String durationstring = "";

							// Duration is optional: a chunk without the start marker keeps "". A
							// start marker with no end marker makes substring throw, which skips
							// the whole chunk.
							if(h.contains(decodeString(encodedData[8],encodedData[744],encodedData[207])))
							{
								durationstring = h.substring(h.indexOf(decodeString(encodedData[8],encodedData[744],encodedData[207])));
								int migadurationstring = durationstring.indexOf(decodeString(encodedData[76],419,encodedData[207]));
								durationstring = durationstring.substring(0, migadurationstring);
								durationstring = durationstring.replace(decodeString(encodedData[8],encodedData[744],encodedData[207]), "");
							}

							// An entry is added only when both the URL and the title came out
							// non-empty.
							if(!h5.equals("") && !h7.equals(""))
							{
								SearchResult sr = new SearchResult(h7, h5, decodeString(encodedData[12],encodedData[12],encodedData[25]),durationstring,i);
								adapter.items.add(sr);
								resultCount++;
							}

						}catch(StringIndexOutOfBoundsException siobe){
							siobe.printStackTrace();
						}catch(ArrayIndexOutOfBoundsException aiobe){
							aiobe.printStackTrace();
						}

					}

				} catch (IOException e) {
					// Counts this source as failed; entries already added from earlier chunks stay
					// in the adapter.
					e.printStackTrace();
					failCount++;
				}catch(StringIndexOutOfBoundsException siobe){
					siobe.printStackTrace();
					failCount++;
				}catch(ArrayIndexOutOfBoundsException aiobe){
					aiobe.printStackTrace();
					failCount++;
				}
			}

			if(getString(R.string.enabled_mp3skull).contains(decodeString(encodedData[26],encodedData[26]|0x207,encodedData[567])))
			{
				try {
					searchMp3Skull(query);
				} catch (IOException e) {
					e.printStackTrace();
					failCount++;
				}catch(StringIndexOutOfBoundsException siobe){
					siobe.printStackTrace();
					failCount++;
				}catch(ArrayIndexOutOfBoundsException aiobe){
					aiobe.printStackTrace();
					failCount++;
				}
			}

			if(getString(R.string.enabled_Zing).contains(decodeString(encodedData[26],encodedData[26]|0x207,encodedData[567])))
			{
				try {
					searchZing(query);
				} catch (IOException e) {
					e.printStackTrace();
					failCount++;
				}catch(StringIndexOutOfBoundsException siobe){
					siobe.printStackTrace();
					failCount++;
				}catch(ArrayIndexOutOfBoundsException aiobe){
					aiobe.printStackTrace();
					failCount++;
				}
			}

			return null;
		}

		private void searchZing(String query) throws IOException {
			// Same fetch pattern as the first source, with a 7-second connect timeout, no
			// Html.fromHtml step, and the same fixed duration text for every entry.
			String temp = URLEncoder.encode(query, decodeString(encodedData[246],233,encodedData[101]));
			temp = temp.replace(decodeString(encodedData[94],593,-encodedData[57]), decodeString(encodedData[26],encodedData[26]|0x217,encodedData[120]));
			String zing = decodeString(-encodedData[553],offsetSeed|0x122,encodedData[25]);

			String temp2 = zing + temp;
			URL url = new URL(temp2);
			URLConnection con = url.openConnection();

			con.setRequestProperty(decodeString(encodedData[23],encodedData[23]|178,encodedData[101]), decodeString(107,178,encodedData[281]));
			con.setConnectTimeout(7000);

			StringBuffer sb = new StringBuffer();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String str;
			try {
				while ((str = in.readLine()) != null) {
					sb.append(str);
				}
			} finally {
				in.close();
			}

			String html = sb.toString();
			String[] sa1 = html.split(decodeString(-encodedData[20],290,encodedData[207]));
			for (int i = 1; i < sa1.length; i++) {
				try {
					String h = sa1[i],h1,h2,h3,h4,h5,h6;

					h1 = h.substring(h.indexOf(decodeString(encodedData[83],424,encodedData[25])));
					h2 = h1.substring(0, h1.indexOf(decodeString(encodedData[136],771,encodedData[74]-1)));
					h3 = h2.replace(decodeString(encodedData[83],424,encodedData[25]), "");

					h4 = h.substring(h.indexOf(decodeString(encodedData[23],encodedData[519],encodedData[207])));
					h5 = h4.substring(0, h4.indexOf(decodeString(encodedData[46],778,encodedData[74]-1)));
					h6 = h5.replace(decodeString(encodedData[23],encodedData[519],encodedData[207]), "").replace(decodeString(encodedData[12],195,-encodedData[27]), "");

					String durationstring = decodeString(encodedData[76],784,encodedData[101]);

					if(!h3.equals("") && !h6.equals(""))
					{

						// URLs that contain a decoded token are dropped even when both fields are
						// non-empty.
						if(!h3.contains(decodeString(encodedData[26],encodedData[26]|0x24f,encodedData[163])))
						{


							System.out.println(h3);
							SearchResult sr = new SearchResult(h6, h3, decodeString(encodedData[10],encodedData[10]|0x1a8,encodedData[26]),durationstring,i);
							adapter.items.add(sr);
							resultCount++;
						}
					}

				}catch(StringIndexOutOfBoundsException siobe){
					siobe.printStackTrace();
				}catch(ArrayIndexOutOfBoundsException aiobe){
					aiobe.printStackTrace();
				}

			}
		}

		private void searchMp3Skull(String query) throws IOException {
			// The query is encoded as for the other sources, but a different replacement follows,
			// and a decoded suffix is appended after the query.
			String temp = URLEncoder.encode(query, decodeString(encodedData[246],233,encodedData[101]));
			temp = temp.replace(decodeString(encodedData[94],593,-encodedData[57]), decodeString(encodedData[26],encodedData[26]|0x171,-encodedData[20]));
			String mp3Skull = decodeString(encodedData[501],591,encodedData[25]);

			String tempURL = mp3Skull + temp + decodeString(encodedData[246],encodedData[246]|0x310,encodedData[49]);

			System.out.println(tempURL);
			URL url = new URL(tempURL);
			URLConnection con = url.openConnection();

			con.setRequestProperty(decodeString(encodedData[23],encodedData[23]|178,encodedData[101]), decodeString(107,178,encodedData[281]));
			con.setDoOutput(true);
			con.setConnectTimeout(3000);

			StringBuffer sb = new StringBuffer();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String str;
			try {
				while ((str = in.readLine()) != null) {
					sb.append(str);
				}
			} finally {
				in.close();
			}

			String html = sb.toString();

			// Each chunk after the first yields a title and a URL; chunks missing a marker are
			// skipped through the inner catch.
			String[] sa1 = html.split(decodeString(encodedData[273],229,encodedData[207]));

			for (int i = 1; i < sa1.length; i++) {
				try {
					String h = sa1[i];

					String h1, h2, h3, h4, h5, h6;

					h1 = h.substring(h.indexOf(decodeString(encodedData[12],encodedData[12]|0x141,encodedData[207])));
					h2 = h1.substring(0, h1.indexOf(decodeString(encodedData[61],749,encodedData[74]-1)));
					h3 = h2.replace(decodeString(encodedData[12],encodedData[12]|0x141,encodedData[207]), "");

					h4 = h.substring(h.indexOf(decodeString(-encodedData[361],568,encodedData[207])));
					h5 = h4.substring(0, h4.indexOf(decodeString(encodedData[23],encodedData[71],encodedData[207])));
					h6 = h5.replace(decodeString(-encodedData[361],568,encodedData[207]), "").replace(decodeString(encodedData[10],294,encodedData[74]+1), "");

					String durationstring = decodeString(encodedData[76],784,encodedData[101]);

					if(!h3.equals("") && !h6.equals(""))
					{
						SearchResult sr = new SearchResult(h6, h3, decodeString(encodedData[46],526,encodedData[91]),durationstring,i);
						adapter.items.add(sr);
						resultCount++;
					}

				}catch(StringIndexOutOfBoundsException siobe){
					siobe.printStackTrace();
				}catch(ArrayIndexOutOfBoundsException aiobe){
					aiobe.printStackTrace();
				}
			}
		}
		
		// Decodes an obfuscated string from the task's encodedData
		private static String decodeString(int lengthSeed, int indexSeed, int charSeed)
		{
			// Length is lengthSeed+1 and the window starts at 791-indexSeed. For example,
			// indexSeed 233 puts byteOffset at 558, so the first entry read is 559.
			// byteOffset+txtlength-1 must stay inside the array, or ArrayIndexOutOfBoundsException
			// is thrown.
			int txtlength = lengthSeed+1;
			int startByte = 122-charSeed;
			int byteOffset = -indexSeed+791;
			int index = 0;
			byte[] decoded = new byte[txtlength];
			while(true)
			{
				decoded[index] = (byte) (startByte);
				if(index == txtlength-1)
					return new String(decoded, 0);
				startByte += encodedData[byteOffset+index+1];
				index++;
			}
		}

	}

	/**
	 * Holder for one parsed entry; index is its chunk position on its source's page and the only
	 * sort key.
	 */
	final class SearchResult {
		
		public String title;
		public String url;
		public String source;
		public String duration;
		public int index;

		public SearchResult(String title, String url, String source,String duration, int index)
		{
			this.title = title;
			this.url = url;
			this.source = source;
			this.duration = duration;
			this.index = index;
		}
	}

	/**
	 * Keeps results in its own items list and overrides getCount, getItem, getItemId and getView,
	 * so ArrayAdapter's internal storage stays empty and the resource argument is ignored.
	 */
	public final class ResultAdapter extends ArrayAdapter<Object> {
		
		private static final byte[] encodedData = {89,77,110,73,-18,8,18,-2,8};
		
		ArrayList<SearchResult> items = new ArrayList<SearchResult>();

		public ResultAdapter(FragmentActivity fragmentActivity, int resource) {
			super(fragmentActivity, 0);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return (items != null ? items.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given one; visibility is set in both branches below, so a
			// reused row never keeps the previous row's duration state.
			if (convertView == null)
				convertView = getActivity().getLayoutInflater().inflate(R.layout.searchitemview, null);
			((TextView)convertView.findViewById(R.id.txtTitle)).setText(items.get(position).title);

			TextView textview = (TextView)convertView.findViewById(R.id.txtSize);

			// decodeString(0,1,0) yields five characters and decodeString(1,0,1) yields two; a
			// duration that is empty or equal to the five-character text hides the view.
			if(items.get(position).duration.equals(decodeString(0,1,0)) || items.get(position).duration.equals(""))
			{
				textview.setVisibility(View.GONE);
			}else{
				textview.setVisibility(View.VISIBLE);
				textview.setText(getString(R.string.duration) + decodeString(1,0,1) + items.get(position).duration);
			}

			return convertView;
		}
		
		// Decodes an obfuscated string from the adapter's encodedData
		private static String decodeString(int charSeed, int indexSeed, int lengthSeed)
		{
			// The length is 5-3*lengthSeed, so lengthSeed 0 gives 5 and lengthSeed 1 gives 2,
			// while 2 or more would give a negative array size. Each step adds the entry at
			// indexSeed+4+index minus 8.
			int byteOffset = indexSeed+4;
			int startByte = (charSeed*10)+48;
			int index = 0;
			byte[] decoded = new byte[5-(lengthSeed*3)];
			while(true)
			{
				decoded[index] = (byte) (startByte);
				if(index == decoded.length-1)
					return new String(decoded, 0);
				startByte += encodedData[byteOffset+index]-8;
				
				index++;
			}
		}

	}

	// Counting chains that log their remaining depth
	private void traceStart(int count)
	{
		// Each trace method calls the next with a strictly smaller count and logs its count after
		// the nested call returns, so output runs deepest first and a chain ends within ten calls.
		// For example, traceStart(3) reaches traceNested(0), and the logs read 0, 1, 2, 3.
		if (count > 0) {
			traceRelay(count - 1);
		}
		Log.e(decodeString(241,encodedData[38],68), String.valueOf(count));
	}

	/**
	 * With count 4, next, second and third are 3, 2 and 1, so traceStop(0) runs, and then third,
	 * second, next and count are logged under four decoded tags.
	 */
	private void traceStopNested(int count)
	{
		if (count > 0) {
			int next = count - 1;
			if (next > 0) {
				int second = next - 1;
				if (second > 0) {
					int third = second - 1;
					if (third > 0) {
						traceStop(third - 1);
					}
					Log.e(decodeString(235,encodedData[38],68), String.valueOf(third));
				}
				Log.e(decodeString(encodedData[78],encodedData[38],67), String.valueOf(second));
			}
			Log.e(decodeString(180,encodedData[38],67), String.valueOf(next));
		}
		Log.e(decodeString(237,encodedData[38],68), String.valueOf(count));
	}

	private void traceRelay(int count)
	{
		if (count > 0) {
			traceSearch(count - 1);
		}
		Log.e(decodeString(162,encodedData[38],68), String.valueOf(count));
	}

	private void traceNested(int count)
	{
		// With count 3, next is 2 and second is 1, so traceDestroy(0) runs before second, next and
		// count are logged.
		if (count > 0) {
			int next = count - 1;
			if (next > 0) {
				int second = next - 1;
				if (second > 0) {
					traceDestroy(second - 1);
				}
				Log.e(decodeString(166,encodedData[38],67), String.valueOf(second));
			}
			Log.e(decodeString(offsetSeed-4,encodedData[38],67), String.valueOf(next));
		}
		Log.e(decodeString(encodedData[130],encodedData[38],67), String.valueOf(count));
	}

	private void traceStop(int count)
	{
		if (count > 0) {
			traceStopNested(count - 1);
		}
		Log.e(decodeString(164,encodedData[38],67), String.valueOf(count));
	}

	private void traceReturn(int count)
	{
		if (count > 0) {
			traceStart(count - 1);
		}
		Log.e(decodeString(offsetSeed+2,encodedData[38],67), String.valueOf(count));
	}

	private void traceSearch(int count)
	{
		if (count > 0) {
			traceNested(count - 1);
		}
		Log.e(decodeString(offsetSeed,encodedData[38],67), String.valueOf(count));
	}

	private void traceDestroy(int count)
	{
		if (count > 0) {
			traceReturn(count - 1);
		}
		Log.e(decodeString(248,encodedData[38],67), String.valueOf(count));
	}

	// Decodes an obfuscated string from the fragment's encodedData
	public static String decodeString(int indexSeed, int lengthSeed, int charSeed)
	{
		// Length is 29-lengthSeed and the window starts at 260-indexSeed; for example, indexSeed
		// 256 gives byteOffset 4. Each step adds the entry minus 10, and entries byteOffset to
		// byteOffset+txtlength-2 are read.
		int index = 0;
		int startByte = 124 - charSeed;
		int txtlength = 29 - lengthSeed;
		int byteOffset = 260 - indexSeed;
		byte[] decoded = new byte[txtlength];
		while(true)
		{
			decoded[index] = (byte) (startByte);
			if(index == txtlength-1)
				return new String(decoded, 0);
			startByte += encodedData[byteOffset+index] - 10;
			index++;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// At each call site T is inferred as RuntimeException, and the cast is erased, so no check
		// runs and the original throwable propagates with its own type and stack trace while the
		// compiler requires no throws clause.
		throw (T) thrown;
	}

}
