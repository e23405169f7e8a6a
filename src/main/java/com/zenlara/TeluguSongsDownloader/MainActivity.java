/*
 * Main screen that shows a search tab and a download-list tab in a ViewPager kept in step with
 * action bar tabs, and starts the download service. onCreate builds an ad controller by reflection
 * and calls three of its methods in sequence; onDestroy reads the two interstitials back from that
 * same controller to destroy them, and onResume resumes the BlueKai object it exposes. Flurry
 * sessions are opened in onStart and closed in onStop. Credits are kept as a running total in
 * default SharedPreferences and updated by addCredits, and every string literal is produced at run
 * time by decodeString.
 */
package com.zenlara.TeluguSongsDownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.bluekai.sdk.BlueKai;
import com.bluekai.sdk.listeners.DataPostedListener;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.File;

import app.loader.DownloadListFragment;
import app.loader.ReflectionHelper;
import app.loader.SearchFragment;

public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener, DataPostedListener,
		MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener {
	
	/**
	 * Byte table read by decodeString; some of its entries are also passed as plain numeric
	 * arguments to decodeString, so changing any byte changes both decoded text and the arguments
	 * derived from it.
	 */
	private static final byte[] encodedStrings = {38,-98,-88,61,-21,-18,-1,-8,-13,4,-13,-5,-14,-25,3,-9,-15,-21,-9,-12,-4,-72,-18,-8,0,-4,42,-13,4,-13,-5,-24,2,-18,-15,-36,-10,16,-7,-2,58,-77,-25,3,-9,-15,-21,-9,47,16,-13,-5,-1,-28,77,-77,-25,3,-9,-15,-21,-9,47,16,-13,-10,58,-77,-25,3,-9,-15,-21,-9,47,16,-13,-10,22,-53,-18,-1,-8,-13,4,-13,23,-57,3,-9,-15,-21,-9,-52,-19,6,16,-32,-18,3,-39,-16,8,-6,5,-36,-4,-18,-8,18,-12,-25,-9,-27,7,5,-12,-13,-14,-3}
		;
				/**
				 * Mutual recursion A to C to B to A, and each method logs its own depth only after
				 * the deeper call returns. For example, logCascadeA(2) calls logCascadeC(1), which
				 * calls logCascadeB(0); the log lines then appear in the order 0, 1, 2. The three
				 * methods differ only in the offset used for the tag.
				 */
				private void logCascadeA(int depth) {
					if (depth > 0) {
						logCascadeC(depth - 1);
					}
					Log.e(decodeString(encodedStrings[24], encodedStrings[24] | 0x63, encodedStrings[40]),String.valueOf(depth));
				}
				private void logCascadeB(int depth) {
					if (depth > 0) {
						logCascadeA(depth - 1);
					}
					Log.e(decodeString(encodedStrings[24], encodedStrings[24] | 0x44, encodedStrings[40]),String.valueOf(depth));
				}
				private void logCascadeC(int depth) {
					if (depth > 0) {
						logCascadeB(depth - 1);
					}
					Log.e(decodeString(encodedStrings[24], encodedStrings[24], encodedStrings[40]),String.valueOf(depth));
				}

	/**
	 * Serves the two fragments created once as fields of the activity rather than new instances.
	 * Positions other than 0 and 1 give a null fragment and a null title, which getCount of 2
	 * keeps from being requested.
	 */
	public final class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public final Fragment getItem(int i) {
			SherlockListFragment fragment = null;
			switch (i) {
			case 0:
				fragment = MainActivity.this.searchFragment;
				break;
			case 1:
				fragment = MainActivity.this.downloadListFragment;
				break;
			}
			return fragment;
		}
		@Override
		public final CharSequence getPageTitle(int position) {
			switch (position) {
			case 0:
				return MainActivity.this.getString(R.string.fragment_one).toUpperCase();
			case 1:
				return MainActivity.this.getString(R.string.fragment_two).toUpperCase();
			default:
				return null;
			}
		}

		@Override
		public final int getCount() {
			return 2;
		}
	}
	/**
	 * Set in onCreate to the most recently created activity and never cleared.
	 */
	public static MainActivity instance;

	public MainActivity currentActivity;

	private TabPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	public Object adController = null;

	private MoPubInterstitial interstitialAd = null;

	private MoPubInterstitial secondInterstitialAd = null;

	SearchFragment searchFragment = new SearchFragment();
	DownloadListFragment downloadListFragment = new DownloadListFragment();

	/**
	 * Holds the amount from the latest addCredits call, not the stored total.
	 */
	public int credits = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The whole body is wrapped so that checked exceptions from reflection can leave through
		// sneakyThrow without a throws clause.
		try {
		logCascadeA((int)(Math.random()*10));
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		instance = this;
		// Reads the stored total with a default of 3 and writes it straight back, so after the
		// first launch the key exists with 3; addCredits later reads the same key with a default
		// of 0.
		int i = PreferenceManager.getDefaultSharedPreferences(this).getInt(decodeString(-encodedStrings[8], 114, 11), 3);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putInt(decodeString(-encodedStrings[8], 114, 11), i);
		editor.commit();
		// Fragments receive the activity before the pager attaches them.
		searchFragment.mainActivity = this;
		downloadListFragment.activity = this;

		startService(new Intent(this, DownloadService.class));

		// Both interstitial fields are still null here, so the controller is built with null ads;
		// onDestroy reads the actual ads back from it.
		// The ad controller is loaded by name and driven through reflection
		try {
			adController = ReflectionHelper.loadClass("o.\uff9d")
					.getDeclaredConstructor(Activity.class, MoPubView.class,
							MoPubInterstitial.class, MoPubInterstitial.class)
					.newInstance(this, null, this.interstitialAd, this.secondInterstitialAd);
		} catch (Throwable e) {
			// For failures inside the invoked code, getCause unwraps the InvocationTargetException
			// so the underlying exception propagates.
			throw e.getCause();
		}

		// The next three no-argument methods run one after another on the same controller instance
		// built above.
		try {
			ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02bc")
					.invoke(adController);
		} catch (Throwable e) {
			throw e.getCause();
		}

		try {
			ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02ca")
					.invoke(adController);
		} catch (Throwable e) {
			throw e.getCause();
		}

		try {
			ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02bb")
					.invoke(adController);
		} catch (Throwable e) {
			throw e.getCause();
		}

		// Folder name is external storage root, a decoded segment, then the app name; mkdirs
		// creates any missing parents and its result is not checked.
		String outputDir = Environment.getExternalStorageDirectory()
				+ decodeString(encodedStrings[9], 97, 64) + getString(R.string.app_name);
		if (!new File(outputDir).exists()) {
			new File(outputDir).mkdirs();
		}

		final ActionBar actionBar = getSupportActionBar();
		// Tab mode must be set before tabs are added below.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// Pager swipes select the matching tab, and onTabSelected moves the pager, keeping both in
		// step in either direction.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public final void onPageSelected(final int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		for (int i1 = 0; i1 < pagerAdapter.getCount(); i1++)
			actionBar.addTab(actionBar.newTab().setText(
					pagerAdapter.getPageTitle(i1)).setTabListener(this));
		// Assigned last, so the toast in addCredits only finds it set once onCreate has completed.
		currentActivity = this;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flurry options are applied before onStartSession so they take effect for this session.
		FlurryAgent.setUseHttps(true);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.onStartSession(this, decodeString(encodedStrings[109] - 1, -encodedStrings[94], 44));

		// log your event data
		FlurryAgent.logEvent(decodeString(encodedStrings[95], 91, encodedStrings[14]));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the session opened in onStart, keeping starts and ends paired.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onDestroy() {
		try {
		try {
			// Takes the interstitials from the controller, because the fields passed to it in
			// onCreate were null.
			interstitialAd = (MoPubInterstitial) ReflectionHelper.loadClass("o.\uff9d")
					.getMethod("\u02bd").invoke(adController);
		} catch (Throwable e) {
			throw e.getCause();
		}
		try {
			secondInterstitialAd = (MoPubInterstitial) ReflectionHelper
					.loadClass("o.\uff9d")
					.getMethod("\u037a").invoke(adController);
		} catch (Throwable e) {
			throw e.getCause();
		}
		// Each ad is destroyed only if the controller returned one, and super.onDestroy runs only
		// after both checks.
		if (interstitialAd != null)
			interstitialAd.destroy();
		if (secondInterstitialAd != null)
			secondInterstitialAd.destroy();
		super.onDestroy();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	protected void onResume() {
		try {
		super.onResume();
		// The field is read twice by reflection; resume is called only when it is non-null.
		if (ReflectionHelper.loadClass("o.\uff9d").getField("\u02ce").get(adController) != null)
			((BlueKai) ReflectionHelper.loadClass("o.\uff9d").getField("\u02ce")
					.get(adController)).resume();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Changes tabs if a tab is selected
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	// Decodes an obfuscated string held in encodedStrings
	private static String decodeString(int length, int offset, int seed) {
		// Builds length + 3 bytes. The first byte is 111 - seed, and each later byte is the
		// previous value minus data[index] minus 10, with index starting at 118 - offset and
		// rising by one per byte. The two-argument byte constructor with high byte 0 maps each
		// byte to one char in 0 to 255.
		int value = 111 - seed;
		int pos = 0;
		int index = 117 - offset;
		byte[] data = encodedStrings;
		int size = length + 3;
		byte[] out = new byte[size];
		while (true) {
			out[pos++] = (byte) value;
			index++;
			if (pos == size) {
				return new String(out, 0);
			}
			value = value - data[index] - 10;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure makes the cast unchecked, so any throwable leaves as is; the declared
		// return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

	/**
	 * Adds the offer to the stored total and commits it. For example, a stored 3 plus an offer of
	 * 5 stores 8, logs 3, 5 and 8, and the toast shows 5.
	 */
	public final void addCredits(int offerCredits) {
		credits = offerCredits;
		// Returns a SharedPreferences instance pointing to the file that contains the values of preferences 
		SharedPreferences sharedPref =PreferenceManager.getDefaultSharedPreferences(this);
		int i_cur_credits=sharedPref.getInt(decodeString(-encodedStrings[8], 114, 11), 0);
		int i_cur_credits_final= i_cur_credits + credits;
		Log.e(decodeString(-encodedStrings[16], encodedStrings[26], -encodedStrings[12]),decodeString(-encodedStrings[36], 80, encodedStrings[24])+i_cur_credits);
		Log.e(decodeString(-encodedStrings[16], encodedStrings[26], -encodedStrings[12]),decodeString(-encodedStrings[36], 54, -encodedStrings[12])+offerCredits);
		Log.e(decodeString(-encodedStrings[16], encodedStrings[26], -encodedStrings[12]),decodeString(-encodedStrings[36], 66, -encodedStrings[6])+i_cur_credits_final);
		//here we edit our SharedPreference object
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putInt(decodeString(-encodedStrings[8], 114, 11), i_cur_credits_final);
		editor.commit();
		// Posted to the UI thread because a Toast must be shown there; credits is read when the
		// runnable runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String s = credits + getString(R.string.credits_have_been_added);
				Toast.makeText(
							currentActivity,
							s,
							Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onBannerLoaded(MoPubView view) {
	}

	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
		// Retries a failed banner at once, with no delay or retry limit.
		view.loadAd();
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

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Shows each interstitial as soon as it loads.
		interstitial.show();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		// Reloads a failed interstitial at once, with no delay or retry limit.
		interstitial.load();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
	}

	@Override
	public void onDataPosted(boolean posted, String response) {
	}

}
