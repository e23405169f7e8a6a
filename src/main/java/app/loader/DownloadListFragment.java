/*
 * Shows the download records held in a RecordStore as a sectioned list, grouped by state into
 * in-progress, waiting, finished and failed sections, each headed by a header row. Between onStart
 * and onStop it holds a binding to DownloadService and a registered DownloadReceiver, which either
 * reloads the list or moves one row's progress bar as broadcasts arrive. Tapping a row opens a
 * dialog chosen by the row's state, and its buttons delete, retry or cancel through the store and
 * the service before calling reloadItems. The top of the screen shows the total download count and
 * the stored credits, and a button requests free credits. Many strings are built at run time by
 * decode methods, and lifecycle calls also log random-depth logCascade chains.
 */
package app.loader;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.flurry.android.FlurryAgent;
import com.zenlara.TeluguSongsDownloader.DownloadService;
import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadListFragment extends SherlockListFragment {
	/**
	 * Shared table read by the static decode; every tag, key, column name and label that decode
	 * builds comes from index arithmetic over these entries, so editing one entry changes many
	 * strings.
	 */
	public static final byte[] payload = { 60, 79, -19, 120, 17, 14, -3, 4, 9, -8, 9, 1, 10, 21, -7, 5, 11, 17, 5, 8, 23, -5, 12, 5,
			-9, 8, 9, 6, 1, 10, 21, -7, 5, 11, 17, 5, 14, 4, 49, 14, -3, 4, 9, -8, 9, -24, 50, -11, 12, 12, -2, 15, 12,
			-64, 71, 5, -22, 25, 20, 8, -2, -2, -55, 7, 10, 8, 10, 7, 10, 6, 14, -1, 10, 3, 19, -4, 20, 3, 0, 1, 1, 16,
			1, 10, 1, 68, 14, 4, -4, 0, -46, 18, 12, -24, 8, 23, -5, 12, 5, 52, -20, 22, 4, 10, 7, 3, 11, 9, 11, 6, 11,
			8, 4, 14, 4, 15, 11, 4, 11, 0, 7, 6, 7, 9, 5, 7, 5, 5, 5, 10, 5, 11, 12, 7, 12, 6, 17, 14, -3, 4, 9, -8, 9,
			7, 5, 12, 5, 12, -1, -5, 17, -2, -1, 16, 1, 12, 1, 27, 15, -4, 11, 11, -1, -65, 42, 49, 14, -3, 4, 9, -8, 9,
			12, 2, -20, 58, -47, 58, -42, 10, -2, 14, 6, 5, 9, 6, -4, 1, 56, 3, 6, -7, 15, 12, -2, 19, -83, 42, 49, 14,
			-3, 4, 9, -8, 9, 11, 11, -1, 6, 8, -41, 69, 9, -55, 9, 10, 6, 12, 14, 13, -4, 23, -15, 39, 1, 7, -74, 42,
			49, 14, -3, 4, 9, -8, 9, 7, -13, 23, 8, 13, 0, 13, 4, 9, 9, -46, 83, -51, -14, 51, -36, 3, 18, 41, 29, -16,
			-7, 35, 12, -12, 2, -9, 32, 0, 14, 4, -22, 8, 21, 5, 23, -11, -9, 8, 9 };
	/**
	 * Appears only inside decode arguments for log tags, so it affects which tag string is built
	 * and nothing else.
	 */
	private static int seed = 134;
	/**
	 * Rows the adapter shows, in section order; reloadItems clears and refills it, and getView and
	 * onListItemClick index it by list position. Holds DownloadItem objects.
	 */
	private ArrayList items;
	private View rootView;
	private Button clearAllButton;
	private CreditsManager creditsManager;
	public TextView totalText;
	public MainActivity activity;
	private DownloadReceiver receiver;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; mBound tracks the same
	 * window and guards the unbind in onStop.
	 */
	DownloadService service;
	boolean mBound = false;
	/**
	 * Opened in onCreateView and replaced when a tap hits IllegalStateException; the receiver
	 * closes and reopens its connection in place instead.
	 */
	RecordStore database;
	/**
	 * Replaced by a new adapter on every reloadItems call.
	 */
	public DownloadListAdapter adapter;


	{
		// Runs before the constructor body, so items exists before any lifecycle call.
		items = new ArrayList();
	}

	public DownloadListFragment() {
		// Created once per fragment and reused by every bindService and unbindService pair in
		// onStart and onStop.
		connection = new ServiceConnection() {
			@Override
			public final void onServiceConnected(ComponentName className, IBinder mBinder) {
				// The cast relies on DownloadService handing back its LocalBinder from this
				// in-process bind.
				DownloadService.LocalBinder binder = (DownloadService.LocalBinder) mBinder;
				service = binder.getService();
				mBound = true;
				// lastStatus is 1 while this fragment is bound; onStop sets it back to 0 before
				// unbinding.
				service.lastStatus = 1;
			}

			@Override
			public final void onServiceDisconnected(ComponentName className) {
				mBound = false;
				service = null;
			}
		};
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.download, container, false);
		{
			// Math.random() * 10 truncated gives 0 to 9. With 3, logCascade7(2) calls
			// logCascade3(1), which skips logCascade5 and logs 0 then 1; logCascade7 then logs 2
			// and this block logs 3.
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				logCascade7(curLogLevel - 1);
			}
			Log.e(decode(payload[7], payload[7] | 0x69, payload[173]), String.valueOf(curLogLevel));
		}

		// The three steps must run in this order: the helper is built from the context the store
		// holds, and the writable database must be open before the count query and reloadItems
		// below.
		database = new RecordStore(getActivity());
		database.helper = new RecordStore.DatabaseHelper(database.context);
		database.database = database.helper.getWritableDatabase();

		totalText = (TextView) rootView.findViewById(R.id.totaldls);
		this.clearAllButton = (Button) rootView.findViewById(R.id.clearall);
		// Single-value query, its statement closed after; the long result is narrowed to int.
		int totalDownloads = (int) DatabaseUtils.longForQuery(database.database, RecordStore.decode(263, -RecordStore.encodedStrings[55], 83), null);
		// With a count above zero the label gets a decoded separator and the count; otherwise a
		// different decoded suffix is appended and no number.
		if (totalDownloads > 0) {
			totalText.setText(getString(R.string.totaldl) + decode(payload[219], payload[246] - 1, payload[11]) + totalDownloads);
		} else {
			totalText.setText(getString(R.string.totaldl) + decode(payload[219], 156, payload[173]));
		}

		// Clear-all empties the table through a delete with a decoded where clause, then
		// recomputes the total with the same count query as onCreateView.
		clearAllButton.setOnClickListener(new View.OnClickListener() {
			private static final byte[] encodedKeys = { 104, -32, 61, -11, 21, -21, 21 };
			private static int seed = 187;

			@Override
			public final void onClick(View v) {
				// The delete's returned row count is ignored; the label is rebuilt from a fresh
				// count query instead.
				database.database.delete(RecordStore.decode(215, 60, RecordStore.encodedStrings[32]), RecordStore.decode(230, 59, RecordStore.encodedStrings[32]), null);
				reloadItems();
				int totalDownloads = (int) DatabaseUtils.longForQuery(database.database, RecordStore.decode(263, -RecordStore.encodedStrings[55], 83), null);
				if (totalDownloads > 0) {
					// seed & 0x5 is 187 & 5 = 1, which makes this the (1, 1, 0) call.
					totalText.setText(getString(R.string.totaldl) + decodeString(seed & 0x5, seed & 0x5, (seed & 0x5) - 1) + totalDownloads);
				} else {
					totalText.setText(getString(R.string.totaldl) + decodeString(-1, 0, 0));
				}
				showToast(getString(R.string.toast_clear));
			}

			// Builds a string from this listener's encoded table.
			private static String decodeString(int start, int length, int first) {
				// The size is 3 - length and reads start at encodedKeys[start + 5]. (1, 1, 0)
				// reads only index 6; (-1, 0, 0) reads indices 4 and 5. A read past index 6
				// throws.
				int value = first * 3 + 58;
				int index = start + 4;
				int pos = -1;
				byte[] data = encodedKeys;
				int size = 3 - length;
				byte[] out = new byte[size];
				int last = size - 1;
				while (true) {
					pos++;
					index++;
					out[pos] = (byte) value;
					if (pos == last) {
						return new String(out, 0);
					}
					value = value - data[index] - 5;
				}
			}
		});

		// Builds the list once the store is open; onResume calls reloadItems again each time the
		// fragment returns.
		reloadItems();

		this.creditsManager = CreditsManager.getInstance();

		final Button addCreditsButton = (Button) rootView.findViewById(R.id.add_credits);
		addCreditsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// A random depth from 0 to 9 goes straight to logCascade0 with no zero check here;
				// logCascade0 handles 0 itself by logging once.
				logCascade0((int) (Math.random() * 10));

				// Reads a secure-settings string under a decoded name and passes it, with the
				// application context, a decoded string and an empty map, to addFreeCredits.
				String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), decode(payload[99], payload[99] | 0x82, payload[8]));
				HashMap params = new HashMap();
				CreditsManager.addFreeCredits(getActivity().getApplicationContext(), decode(payload[15], 81, payload[63]), deviceId, params);
				// The event name is decoded as well; it is logged right after the credit request
				// is made.
				FlurryAgent.logEvent(decode(payload[99], 237, payload[4]));

			}

		});

		// Credits are an int in the default shared preferences under a decoded key, defaulting to
		// 0; onResume repeats this read so the label follows later saves.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int credits = prefs.getInt(decode(-payload[62], 252, payload[51]), 0);

		TextView credits_text = (TextView) rootView.findViewById(R.id.credits);
		credits_text.setText(getString(R.string.credits) + decode(payload[219], payload[246] - 1, payload[11]) + credits);

		return rootView;
	}

	@Override
	public final void onResume() {
		{
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				logCascade6(curLogLevel - 1);
			}
			Log.e(decode(payload[7], 146, payload[173]), String.valueOf(curLogLevel));
		}
		// super.onResume runs after the first log block; the credit refresh, ad call and list
		// reload all come after it.
		super.onResume();
		Log.e(decode(payload[20], 218, 26), decode(payload[223] - 1, payload[13], payload[7]));
		{
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				logCascade6(curLogLevel - 1);
			}
			Log.e(decode(payload[7], payload[7] | 0x50, payload[173]), String.valueOf(curLogLevel));
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int credits = prefs.getInt(decode(-payload[62], 252, payload[51]), 0);

		TextView credits_text = (TextView) rootView.findViewById(R.id.credits);
		credits_text.setText(getString(R.string.credits) + decode(payload[219], payload[246] - 1, payload[11]) + credits);

		// The ad call runs only when the activity field and its adController are both set;
		// otherwise it is skipped without any message.
		if (activity != null) {
			if (activity.adController != null) {
				Object controller = activity.adController;
				try {
					// Loads a class by name and invokes its no-argument method on the controller
					// by reflection, so no compile-time type links this fragment to that class.
					ReflectionHelper.loadClass("o.\uff9d").getMethod("\u02be", null).invoke(controller, null);
				} catch (Throwable error) {
					// For an InvocationTargetException the cause is the exception the invoked
					// method threw, which rethrow then throws unchecked.
					throw rethrow(error.getCause());
				}
			}
		}
		reloadItems();
	}

	/**
	 * Assigned in the constructor and used by both the bind in onStart and the unbind in onStop.
	 */
	private ServiceConnection connection;

	@Override
	public final void onStart() {
		super.onStart();

		// A fresh receiver on each start; onStop unregisters this same instance, so onStart and
		// onStop must stay paired.
		this.receiver = new DownloadReceiver();

		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this one decoded action reach onReceive.
		filter.addAction(decode(payload[262], payload[262] | 0x85, payload[19]));
		getActivity().registerReceiver(receiver, filter);

		Intent serviceIntent = new Intent(getActivity(), DownloadService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the connection callbacks fill
		// service and mBound later, so neither is set yet when onStart returns.
		getActivity().bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE);

		// These Flurry options are set before onStartSession, which takes a decoded string; onStop
		// ends the session.
		FlurryAgent.setUseHttps(true);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.onStartSession(getActivity(), decode(payload[101], payload[78], payload[74]));

		{
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				logCascade5(curLogLevel - 1);
			}
			Log.e(decode(payload[15], seed | 8, payload[173]), String.valueOf(curLogLevel));
		}
	}

	@Override
	public final void onStop() {
		super.onStop();

		// Pairs with the registerReceiver in onStart; unregistering a receiver that is not
		// registered throws IllegalArgumentException, so onStop must follow an onStart.
		getActivity().unregisterReceiver(this.receiver);

		// Unbinds only after the connection has reported a bind; lastStatus is reset first, while
		// the service reference is still set.
		if (mBound) {
			service.lastStatus = 0;
			getActivity().unbindService(this.connection);
			mBound = false;
		}
		FlurryAgent.onEndSession(getActivity());
		{
			// Same random logging as the other lifecycle blocks, peeling three levels inline
			// before handing the rest to logCascade0.
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				int curLogLevelB = curLogLevel - 1;
				if (curLogLevelB > 0) {
					int curLogLevelA = curLogLevelB - 1;
					if (curLogLevelA > 0) {
						logCascade0(curLogLevelA - 1);
					}
					Log.e(decode(payload[7], payload[54] + 1, payload[173]), String.valueOf(curLogLevelA));
				}
				Log.e(decode(payload[7], payload[7] | 0x6b, payload[173]), String.valueOf(curLogLevelB));
			}
			Log.e(decode(payload[7], payload[7] | 0x61, payload[173]), String.valueOf(curLogLevel));
		}
	}

	/**
	 * Reacts to download broadcasts: a full reload when no downloads are active or the intent
	 * carries a marker extra, otherwise an update of one row's progress bar.
	 */
	public final class DownloadReceiver extends BroadcastReceiver {
		public static final byte[] encodedKeys = { 24, 124, 102, 76, 2, 7, -2, -17, 17, 13, -10, -2 };
		public static int seed = 205;
		/**
		 * The enclosing fragment, whose service, database, adapter and list this receiver reads on
		 * each broadcast.
		 */
		private DownloadListFragment owner = DownloadListFragment.this;

		private DownloadReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			try {
				// Before the bind completes, service is null and the NullPointerException is
				// caught below, so such a broadcast is dropped.
				if (owner.service.activeDownloads == 0) {
					try {
						// With no active downloads, closes and reopens the store and rebuilds the
						// whole list, then stops.
						RecordStore store = owner.database;
						store.close();
						store.helper = new RecordStore.DatabaseHelper(store.context);
						store.database = store.helper.getWritableDatabase();
						owner.reloadItems();
					} catch (RuntimeException excepetion) {
					} catch (Exception excepetion) {
					}
					return;
				}
				// The marker extra is looked up by a decoded name; its presence alone triggers the
				// reload, whatever its value.
				if (intent.hasExtra(decode(0, encodedKeys[4], encodedKeys[4] - 1))) {
					owner.reloadItems();
				} else
				{
					// i is encodedKeys[8] - 1 = 16. With start = 3 and length = 0, the key is two
					// characters.
					int i = encodedKeys[8] - 1;
					// The id arrives as a string extra; a missing or non-numeric value makes
					// parseInt throw, and the outer catch swallows it.
					int downloadId = (Integer.parseInt(intent.getStringExtra(decode(i, encodedKeys[4] + 1, encodedKeys[4] + 1 - 3))));

					// A column of the download's row supplies pos, the index later passed to
					// getChildAt.
					Cursor cursor = owner.database.findById(downloadId);
					int pos = cursor.getInt(cursor.getColumnIndex(decode(encodedKeys[9], 0, encodedKeys[4])));
					cursor.close();

					// While seed is 205, seed & 0x3b is 205 & 59 = 9, so j = 5 and the length
					// argument is 1: a three-character key whose reads come from encodedKeys[4]
					// and [5].
					i = seed & 0x3b;
					int j = i - 4;
					int progress = Integer.parseInt(intent.getStringExtra(decode(i, j, j - 4)));

					// getChildAt returns null for an index outside the laid-out children; the
					// resulting NullPointerException is caught and that update is skipped.
					try {
						((ProgressBar) owner.getListView().getChildAt(pos).findViewById(R.id.progressBar1)).setProgress(progress);
						owner.adapter.notify();
						owner.adapter.notifyDataSetChanged();
					} catch (NullPointerException error) {
					}
				}
			} catch (NullPointerException error) {
			} catch (Exception error) {
			}
		}

		// Builds a string from the receiver's encoded table.
		public static String decode(int first, int start, int length) {
			// The size is length + 2, and reads start at encodedKeys[9 - start], each adding the
			// entry minus 3. The last read, index 9 - start + length, must be at most 11.
			int value = 121 - first;
			int index = 8 - start;
			int pos = -1;
			byte[] data = encodedKeys;
			int size = length + 2;
			byte[] out = new byte[size];
			int last = size - 1;
			while (true) {
				pos++;
				index++;
				out[pos] = (byte) value;
				if (pos == last) {
					return new String(out, 0);
				}
				value = data[index] + value - 3;
			}
		}
	}

	/**
	 * One list row: state 100 marks a section header, while -1, 0, 1 and 2 choose the row layout
	 * in getView and the dialog in onListItemClick.
	 */
	final class DownloadItem {
		public int downloadId;
		public String title;
		public int state;

		public DownloadItem(int downloadId, String title, int state) {
			this.downloadId = downloadId;
			this.title = title;
			this.state = state;
		}
	}

	/**
	 * Count, items and views all come from the fragment's items list rather than from
	 * ArrayAdapter's own storage.
	 */
	public final class DownloadListAdapter extends ArrayAdapter {
		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			if (null != items) {
				return items.get(position);
			} else {
				return null;
			}
		}

		@Override
		public final long getItemId(int position) {
			// Ids are plain positions, so they change whenever reloadItems reorders the rows.
			return position;
		}

		public DownloadListAdapter(FragmentActivity c, int listadapterLayout) {
			super(c, 0);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Header rows get the divider layout with only their title; other rows get the
			// progress layout for state 2 and the status layout otherwise.
			if (((DownloadItem) items.get(position)).state == 100) {
				view = getActivity().getLayoutInflater().inflate(R.layout.download_divider, null);
				TextView text = ((TextView) view.findViewById(R.id.txtTitle));
				text.setText(((DownloadItem) items.get(position)).title);
			} else {
				int state = ((DownloadItem) items.get(position)).state;
				if (state == 2) {
					view = getActivity().getLayoutInflater().inflate(R.layout.download_list_progress, null);
					TextView text = ((TextView) view.findViewById(R.id.title));
					text.setText(((DownloadItem) items.get(position)).title);
				} else {
					view = getActivity().getLayoutInflater().inflate(R.layout.download_list, null);
					TextView text = ((TextView) view.findViewById(R.id.title));
					text.setText(((DownloadItem) items.get(position)).title);
					TextView status = (TextView) view.findViewById(R.id.progress);

					// States outside -1, 0 and 1 leave the status text as the layout provides it.
					if (state == 1) {
						status.setText(getString(R.string.download_please_wait));
					} else if (state == 0) {
						status.setText(getString(R.string.downloadcomplete));
					} else if (state == -1) {
						status.setText(getString(R.string.dlfailed));
					}
				}
				// Each draw writes the row's list position into a column of its record, with the
				// where clause ending in the id; any failure is ignored so the view is still
				// returned.
				try {
					long downloadId = ((DownloadItem) items.get(position)).downloadId;

					ContentValues args = new ContentValues();
					args.put(RecordStore.decode(RecordStore.encodedStrings[5], -RecordStore.encodedStrings[45], -RecordStore.encodedStrings[67]), position);

					database.database.update(RecordStore.decode(215, 60, RecordStore.encodedStrings[32]), args, RecordStore.decode(102, -RecordStore.encodedStrings[45], RecordStore.encodedStrings[52]) + downloadId, null);

				} catch (Exception error) {
				}
			}
			return view;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Header rows do nothing on tap.
		if (((DownloadItem) items.get(position)).state == 100) {
		} else {
			final long downloadId = ((DownloadItem) items.get(position)).downloadId;
			Cursor cursor = null;
			try {
				// The cursor supplies the file name, the size and the mode, and is closed before
				// any dialog opens.
				cursor = database.findById(((DownloadItem) items.get(position)).downloadId);
				String fileName = cursor.getString(cursor.getColumnIndex(decode(payload[54], 107, payload[7])));

				// The state comes from the list item, not the cursor, so it is the value as of the
				// last reload.
				double status = ((DownloadItem) items.get(position)).state;


				double file_size = cursor.getDouble(cursor.getColumnIndex(decode(-payload[62], -payload[62] & 0xee, payload[15])));

				// The path is external storage, a decoded piece, the app name, another piece, the
				// file name with every match of a decoded regular expression removed, a piece, the
				// app name again and a final piece.
				final String file_path = String.valueOf(Environment.getExternalStorageDirectory()) + decode(payload[173], payload[173] | 0xa9, payload[27]) + getString(R.string.app_name) + decode(payload[173], payload[173] | 0x90, payload[78]) + fileName.replaceAll(decode(-payload[90], payload[219], payload[219]), "") + decode(payload[78], payload[78] | 0x9d, payload[11]) + getString(R.string.app_name) + decode(payload[38] - 1, -payload[90], payload[7]);

				final String title = fileName;
				// mode picks which of the service's three tasks the cancel button in the state 2
				// dialog stops.
				final int mode = cursor.getInt(cursor.getColumnIndex(decode(payload[54] - 1, payload[54] - 1, payload[173])));

				cursor.close();

				// Failed rows offer delete, retry and cancel; retry rewrites the record through
				// updateValue with a one-character value, then reloads.
				if (status == -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(getString(R.string.download_option)).setCancelable(false).setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							database.deleteById(downloadId);
							reloadItems();
							showToast(getString(R.string.toast_deleted));
						}
					}).setNeutralButton(getString(R.string.re_download), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							database.updateValue(downloadId, new String(new byte[] { 49 }, 0));
							reloadItems();
							showToast(getString(R.string.toast_retry));
						}
					}).setPositiveButton(getString(R.string.btn_cancel_name), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} else if (status == 0) {
					final CharSequence[] items = { getString(R.string.open_mp3), getString(R.string.set_as_ringtone), getString(R.string.re_download), getString(R.string.delete), getString(R.string.btn_cancel_name) };
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getString(R.string.pick_an_option));

					builder.setItems(items, new DownloadOptionsListener(this, items, file_path, title, file_size, downloadId));
					AlertDialog alert = builder.create();
					alert.show();
				} else if (status == 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(getString(R.string.download_option)).setCancelable(false).setNegativeButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
						private static final byte[] encodedKeys = { 122, 12, 27, 110, 15, -17, -7, 48, 55, 20, 3, 10, 15, -2, 15, -56, 48, 45, 19, 5, 27, -3, 11 };

						@Override
						public void onClick(DialogInterface dialog, int id) {
							database.deleteById(downloadId);
							reloadItems();
							// Decode the toast text from the table above.
							int pos = 0;
							int index = 3;
							byte[] data = encodedKeys;
							int value = 77;
							byte[] out = new byte[20];
							while (true) {
								index++;
								out[pos++] = (byte) value;
								if (pos == 20) {
									showToast(new String(out, 0));
									return;
								}
								// Twenty bytes are produced: the first code is 77 and each next
								// adds encodedKeys[index] minus 12, reading indices 4 to 22, the
								// table's last entry.
								value = data[index] + value - 12;
							}
						}
					}).setPositiveButton(getString(R.string.btn_cancel_name), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} else if (status == 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(getString(R.string.download_option)).setCancelable(false).setNegativeButton(decode(payload[223] - 1, payload[223] - 6, payload[22]), new DialogInterface.OnClickListener() {
						private DownloadListFragment fragment;
						private int taskMode;
						private long recordId;

						{
							this.fragment = DownloadListFragment.this;
							this.taskMode = mode;
							this.recordId = downloadId;
						}

						private static final byte[] encodedLabels = { 89, -116, 86, 46, 12, 11, -21, -11, 44, 51, 16, -1, 6, 11, -6, 11, -60, 59, 41, 3, 9, 8, -3, 7 };

						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Modes other than 1 to 3 cancel no task but still update the record
							// and show the toast.
							if (taskMode == 1) {
								fragment.service.primaryTask.cancel(true);
							} else if (taskMode == 2) {
								fragment.service.secondaryTask.cancel(true);
							} else if (taskMode == 3) {
								fragment.service.tertiaryTask.cancel(true);
							}
							fragment.database.updateValue(recordId, decode(-encodedLabels[11], -encodedLabels[11], -encodedLabels[11]));

							fragment.reloadItems();
							fragment.showToast(decode(encodedLabels[11] + 1, encodedLabels[11] + 1, encodedLabels[11] + 1));
						}

						// Builds a string from this listener's encoded table.
						private static String decode(int first, int start, int length) {
							// The size is 20 - length * 18, so 20 or 2. Reads start at
							// encodedLabels[5 - start], each adding the entry minus 8. The first
							// code drops by 32 per unit of first.
							int size = 20 - length * 18;
							int pos = 0;
							byte[] data = encodedLabels;
							int index = 5 - start;
							int value = 77 - (first << 5);
							byte[] out = new byte[size];
							while (true) {
								out[pos] = (byte) value;
								if (++pos == size) {
									return new String(out, 0);
								}
								byte next = data[index];
								index++;
								value = next + value - 8;
							}
						}
					}).setPositiveButton(getString(R.string.btn_cancel_name), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			} catch (IllegalStateException error) {
				// The tap is lost; the cursor and store are closed and the store reopened so the next
				// tap can read it.
				if (cursor != null)
					cursor.close();
				database.close();
				database = new RecordStore(getActivity());
				database.helper = new RecordStore.DatabaseHelper(database.context);
				database.database = database.helper.getWritableDatabase();
			}
		}
	}

	/**
	 * Rebuilds the rows from four state queries in the order 2, 1, 0, -1; each non-empty group is
	 * preceded by a header row with a fixed id from 102109 to 102112 and state 100.
	 */
	public final void reloadItems() {
		items.clear();
		// A new adapter is created each time and set only after all four cursors are read and
		// closed.
		adapter = new DownloadListAdapter(getActivity(), 0);

		// Column indexes are looked up on the first cursor.
		Cursor downloadingCursor = database.queryAll(2);
		if (downloadingCursor.getCount() != 0) {
			items.add(new DownloadItem(102109, decode(payload[101], payload[85], payload[58]), 100));

			downloadingCursor.moveToFirst();

			for (int i = 0; i < (downloadingCursor.getCount()); i++) {
				downloadingCursor.moveToPosition(i);

				// Id and state are read as doubles and cast to int, so a fractional stored value
				// is truncated.
				int id = (int) downloadingCursor.getDouble(downloadingCursor.getColumnIndex(decode(payload[46], 103, payload[173])));
				int state = (int) downloadingCursor.getDouble(downloadingCursor.getColumnIndex(decode(-payload[62], payload[3], payload[8])));
				String title = downloadingCursor.getString(downloadingCursor.getColumnIndex(decode(payload[54], 107, payload[7])));
				items.add(new DownloadItem(id, title, state));
			}
		}
		downloadingCursor.close();

		Cursor waitingCursor = database.queryAll(1);
		if (waitingCursor.getCount() != 0) {
			// Headers for the waiting and in-progress groups take decoded titles; the finished and
			// failed headers use string resources.
			items.add(new DownloadItem(102110, decode(payload[257], payload[257] | 0x40, payload[51]), (100)));

			for (int i = 0; i < (waitingCursor.getCount()); i++) {
				waitingCursor.moveToPosition(i);

				int id = (int) waitingCursor.getDouble(downloadingCursor.getColumnIndex(decode(payload[46], 103, payload[173])));
				int state = (int) waitingCursor.getDouble(downloadingCursor.getColumnIndex(decode(-payload[62], payload[3], payload[8])));
				String title = waitingCursor.getString(downloadingCursor.getColumnIndex(decode(payload[54], 107, payload[7])));
				items.add(new DownloadItem(id, title, state));
			}
		}
		waitingCursor.close();

		Cursor finishedCursor = database.queryAll(0);
		if (finishedCursor.getCount() != 0) {
			items.add(new DownloadItem(102111, getString(R.string.finished_downloads), (100)));

			for (int i = 0; i < (finishedCursor.getCount()); i++) {
				finishedCursor.moveToPosition(i);

				int id = (int) finishedCursor.getDouble(downloadingCursor.getColumnIndex(decode(payload[46], 103, payload[173])));
				int state = (int) finishedCursor.getDouble(downloadingCursor.getColumnIndex(decode(-payload[62], payload[3], payload[8])));
				String title = finishedCursor.getString(downloadingCursor.getColumnIndex(decode(payload[54], 107, payload[7])));
				items.add(new DownloadItem(id, title, state));
			}
		}
		finishedCursor.close();

		Cursor failedCursor = database.queryAll(-1);
		if (failedCursor.getCount() != 0) {
			items.add(new DownloadItem(102112, getString(R.string.failed_downloads), (100)));

			for (int i = 0; i < (failedCursor.getCount()); i++) {
				failedCursor.moveToPosition(i);

				int id = (int) failedCursor.getDouble(downloadingCursor.getColumnIndex(decode(payload[46], 103, payload[173])));
				int state = (int) failedCursor.getDouble(downloadingCursor.getColumnIndex(decode(-payload[62], payload[3], payload[8])));
				String title = failedCursor.getString(downloadingCursor.getColumnIndex(decode(payload[54], 107, payload[7])));
				items.add(new DownloadItem(id, title, state));
			}
		}
		failedCursor.close();
		// Setting the new adapter makes the list redraw from items.
		setListAdapter(adapter);
		{
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				int curLogLevelA = curLogLevel - 1;
				if (curLogLevelA > 0) {
					logCascade1(curLogLevelA - 1);
				}
				Log.e(decode(payload[7], payload[7] | 0xd8, payload[173]), String.valueOf(curLogLevelA));
			}
			Log.e(decode(payload[15], 126, payload[173]), String.valueOf(curLogLevel));
		}
	}

	/**
	 * Logs a random cascade first, then shows s as a short toast on the fragment's activity.
	 */
	public final void showToast(String s) {
		{
			int curLogLevel = (int) (Math.random() * 10);
			if (curLogLevel > 0) {
				int curLogLevelB = curLogLevel - 1;
				if (curLogLevelB > 0) {
					int curLogLevelA = curLogLevelB - 1;
					if (curLogLevelA > 0) {
						logCascade8(curLogLevelA - 1);
					}
					Log.e(decode(payload[15], 144, payload[173]), String.valueOf(curLogLevelA));
				}
				Log.e(decode(payload[7], payload[7] | 0x90, payload[173]), String.valueOf(curLogLevelB));
			}
			Log.e(decode(payload[15], seed + 2, payload[173]), String.valueOf(curLogLevel));
		}
		Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
	}

	// The logCascade methods call each other to a random depth and log each level.
	private void logCascade3(int curLogLevel) {
		// Two levels are handled inline before logCascade5, so this hop lowers the level by 2.
		if (curLogLevel > 0) {
			int curLogLevelA = curLogLevel - 1;
			if (curLogLevelA > 0) {
				logCascade5(curLogLevelA - 1);
			}
			Log.e(decode(payload[15], seed - 2, payload[173]), String.valueOf(curLogLevelA));
		}
		Log.e(decode(payload[7], payload[7] | 0xb8, payload[173]), String.valueOf(curLogLevel));
	}

	/**
	 * The cascade methods form a cycle, 7, 3, 5, 14, 10, 12, 13, 8, 11 and back to 7; depth stays
	 * bounded because every hop lowers the level and recursion stops at 0. Each logs its level
	 * after the nested call returns, so the deepest level logs first.
	 */
	private void logCascade11(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade7(curLogLevel - 1);
		}
		Log.e(decode(payload[15], seed & 0x3e0, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade12(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade13(curLogLevel - 1);
		}
		Log.e(decode(payload[15], -payload[226], payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade1(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade9(curLogLevel - 1);
		}
		Log.e(decode(payload[7], payload[7] | 0xa9, payload[173]), String.valueOf(curLogLevel));
	}

	/**
	 * Public entry used by the add-credits click and onStop; it leads through logCascade1, 9 and 2
	 * into the cycle.
	 */
	public final void logCascade0(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade1(curLogLevel - 1);
		}
		Log.e(decode(payload[7], 192, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade5(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade14(curLogLevel - 1);
		}
		Log.e(decode(payload[7], payload[7] | 0x92, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade13(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade8(curLogLevel - 1);
		}
		Log.e(decode(payload[15], payload[253] - 1, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade6(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade4(curLogLevel - 1);
		}
		Log.e(decode(payload[7], payload[4], payload[173]), String.valueOf(curLogLevel));
	}

	/**
	 * Four levels are peeled inline, so logCascade10 is reached only from a level of 5 or more.
	 */
	private void logCascade4(int curLogLevel) {
		if (curLogLevel > 0) {
			int curLogLevelA = curLogLevel - 1;
			if (curLogLevelA > 0) {
				int curLogLevelB = curLogLevelA - 1;
				if (curLogLevelB > 0) {
					int curLogLevelC = curLogLevelB - 1;
					if (curLogLevelC > 0) {
						int curLogLevelD = curLogLevelC - 1;
						if (curLogLevelD > 0) {
							logCascade10(curLogLevelD - 1);
						}
						Log.e(decode(payload[7], payload[164], payload[173]), String.valueOf(curLogLevelD));
					}
					Log.e(decode(payload[7], 122, payload[173]), String.valueOf(curLogLevelC));
				}
				Log.e(decode(payload[7], payload[7] | 0x78, payload[173]), String.valueOf(curLogLevelB));
			}
			Log.e(decode(payload[7], payload[7] | 0x88, payload[173]), String.valueOf(curLogLevelA));
		}
		Log.e(decode(payload[7], seed + 4, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade8(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade11(curLogLevel - 1);
		}
		Log.e(decode(payload[7], 186, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade10(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade12(curLogLevel - 1);
		}
		Log.e(decode(payload[15], seed - 4, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade14(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade10(curLogLevel - 1);
		}
		Log.e(decode(payload[15], seed, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade2(int curLogLevel) {
		if (curLogLevel > 0) {
			int curLogLevelB = curLogLevel - 1;
			if (curLogLevelB > 0) {
				int curLogLevelA = curLogLevelB - 1;
				if (curLogLevelA > 0) {
					int curLogLevelC = curLogLevelA - 1;
					if (curLogLevelC > 0) {
						logCascade5(curLogLevelC - 1);
					}
					Log.e(decode(payload[15], 152, payload[173]), String.valueOf(curLogLevelC));
				}
				Log.e(decode(payload[7], payload[7] | 0xba, payload[173]), String.valueOf(curLogLevelA));
			}
			Log.e(decode(payload[15], payload[38] - 1, payload[173]), String.valueOf(curLogLevelB));
		}
		Log.e(decode(payload[7], 184, payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade7(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade3(curLogLevel - 1);
		}
		Log.e(decode(payload[7], payload[51], payload[173]), String.valueOf(curLogLevel));
	}

	private void logCascade9(int curLogLevel) {
		if (curLogLevel > 0) {
			logCascade2(curLogLevel - 1);
		}
		Log.e(decode(payload[15], 154, payload[173]), String.valueOf(curLogLevel));
	}

	// Builds a string from the encoded table.
	public static String decode(int first, int start, int length) {
		// The first character code is first + 45 and the size is length + 1. Each next code adds
		// payload[index] - 6, with reads starting at payload[256 - start]; start = 255 starts at
		// payload[1]. Codes wrap to a byte, and the (bytes, 0) constructor maps each to a char 0
		// to 255.
		int value = first + 45;
		byte[] data = payload;
		int pos = 0;
		int index = 255 - start;
		int size = length + 1;
		byte[] out = new byte[size];
		while (true) {
			out[pos] = (byte) value;
			index++;
			if (++pos == size) {
				return new String(out, 0);
			}
			// With length 0 the loop returns after the first byte and reads nothing from payload.
			value = data[index] + value - 6;
		}
	}

	// Throws any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call in onResume T is inferred as RuntimeException, so the cast is unchecked and
		// the throwable is thrown as is; the declared return type lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}

}
