/*
 * Runs the queued downloads. A handler polls the store every second for records in state 1 and
 * gives each a free slot among the three task fields. It marks the record state 2 with that slot
 * and starts a DownloadTask on the thread pool. Each task streams its URL into the file path and
 * reports percent steps, which are broadcast only while lastStatus is 1. At its end it writes
 * state 0 with the size, or -1, then frees the slot. The poll and the task callbacks all run on
 * the main thread, so the slot fields and activeDownloads are only touched there.
 */
package com.zenlara.TeluguSongsDownloader;

import static app.loader.DownloadListFragment.decode;
import static app.loader.DownloadListFragment.payload;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.loader.DownloadListFragment.DownloadReceiver;
import app.loader.RecordStore;

/**
 * Downloads the waiting records, at most three at a time, each in a task slot 1 to 3, and tells
 * the Downloads tab of their progress and their end.
 */
public class DownloadService extends Service {
	/**
	 * A client bound in the same process gets this service object itself and can read its public
	 * fields, such as the task slots.
	 */
	public final class LocalBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	/** 1 while the Downloads tab is bound and shows progress, else 0. */
	public int lastStatus;
	public int activeDownloads;
	/**
	 * A null slot is free; slot numbers 1, 2 and 3 map to these three fields in this order.
	 */
	public AsyncTask primaryTask;
	public AsyncTask secondaryTask;
	public AsyncTask tertiaryTask;

	private final IBinder binder = new LocalBinder();
	private final Handler handler = new Handler();
	private RecordStore store;

	/** Looks for waiting records every second, so new ones are taken up while the service runs. */
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			startWaitingDownloads();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		store = new RecordStore(this);
		store.helper = new RecordStore.DatabaseHelper(store.context);
		// The store is opened before the poll is posted, since the first poll queries it; the
		// posted run only starts after onCreate returns.
		store.database = store.helper.getWritableDatabase();
		handler.post(poll);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// The poll is removed before the store closes, so no queued run queries a closed database.
		handler.removeCallbacks(poll);
		store.close();
		super.onDestroy();
	}

	private void startWaitingDownloads() {
		Cursor cursor = store.queryAll(1);
		while (cursor.moveToNext()) {
			// First free slot in order: with primaryTask busy and secondaryTask null this is 2,
			// and with all three busy it is 0, leaving the other records for a later poll.
			int slot = primaryTask == null ? 1 : secondaryTask == null ? 2 : tertiaryTask == null ? 3 : 0;
			if (slot == 0) {
				break;
			}
			long id = cursor.getLong(cursor.getColumnIndex(RecordStore.ID));
			String fileName = cursor.getString(cursor.getColumnIndex(RecordStore.TITLE));
			// Where DownloadListFragment.onListItemClick opens the file of this title.
			String file_path = String.valueOf(Environment.getExternalStorageDirectory()) + decode(payload[173], payload[173] | 0xa9, payload[27]) + getString(R.string.app_name) + decode(payload[173], payload[173] | 0x90, payload[78]) + fileName.replaceAll(decode(-payload[90], payload[219], payload[219]), "") + decode(payload[78], payload[78] | 0x9d, payload[11]) + getString(R.string.app_name) + decode(payload[38] - 1, -payload[90], payload[7]);

			ContentValues values = new ContentValues();
			// State 2 is written before the task starts, so the next poll, which only asks for
			// state 1, does not take this record again.
			values.put(RecordStore.STATE, 2);
			values.put(RecordStore.TASK, slot);
			store.update(id, values);
			DownloadTask task = new DownloadTask(id, slot, cursor.getString(cursor.getColumnIndex(RecordStore.URL)), file_path);
			setTask(slot, task);
			activeDownloads++;
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		cursor.close();
	}

	/**
	 * Any slot other than 1 or 2 lands in tertiaryTask; the callers only pass 1 to 3.
	 */
	private void setTask(int slot, AsyncTask task) {
		if (slot == 1) {
			primaryTask = task;
		} else if (slot == 2) {
			secondaryTask = task;
		} else {
			tertiaryTask = task;
		}
	}

	private Intent newBroadcast() {
		return new Intent(decode(payload[262], payload[262] | 0x85, payload[19]));
	}

	/** Frees the slot, tells the list to reload, and tells it too once no download is left. */
	private void finished(int slot) {
		setTask(slot, null);
		activeDownloads--;
		Intent reload = newBroadcast();
		// The reload message carries the value 1 under a key from DownloadReceiver.decode; the
		// message sent below once no download is left has no extras.
		reload.putExtra(DownloadReceiver.decode(0, DownloadReceiver.encodedKeys[4], DownloadReceiver.encodedKeys[4] - 1), "1");
		sendBroadcast(reload);
		if (activeDownloads == 0) {
			sendBroadcast(newBroadcast());
		}
	}

	final class DownloadTask extends AsyncTask<Void, Integer, Long> {
		private final long id;
		private final int slot;
		private final String url;
		private final String path;

		DownloadTask(long id, int slot, String url, String path) {
			this.id = id;
			this.slot = slot;
			this.url = url;
			this.path = path;
		}

		/** The file's size in bytes, or -1 when the download failed. */
		@Override
		protected Long doInBackground(Void... params) {
			try {
				URLConnection connection = new URL(url).openConnection();
				// This is -1 when the server gives no length; percent then stays -1 and no
				// progress is published.
				int length = connection.getContentLength();
				InputStream in = connection.getInputStream();
				File file = new File(path);
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long total = 0;
				int read;
				int percent = -1;
				try {
					// A cancelled task stops between reads; onCancelled then runs instead of
					// onPostExecute, so the partial total is not saved.
					while (!isCancelled() && (read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						total += read;
						// Multiplying before dividing keeps small totals from rounding to 0:
						// 100000 of 200000 bytes gives 50. Progress is only published when this
						// number changes.
						int now = length > 0 ? (int) (total * 100 / length) : percent;
						if (now != percent) {
							percent = now;
							publishProgress(percent);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				return total;
			} catch (IOException e) {
				// Any IOException, a malformed URL included, becomes -1 so onPostExecute marks the
				// record failed.
				return -1L;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (lastStatus == 1) {
				Intent progress = newBroadcast();
				progress.putExtra(DownloadReceiver.decode(DownloadReceiver.encodedKeys[8] - 1, DownloadReceiver.encodedKeys[4] + 1, DownloadReceiver.encodedKeys[4] + 1 - 3), String.valueOf(id));
				int i = DownloadReceiver.seed & 0x3b;
				int j = i - 4;
				progress.putExtra(DownloadReceiver.decode(i, j, j - 4), String.valueOf(values[0]));
				sendBroadcast(progress);
			}
		}

		@Override
		protected void onPostExecute(Long size) {
			ContentValues values = new ContentValues();
			if (size < 0) {
				values.put(RecordStore.STATE, -1);
			} else {
				values.put(RecordStore.STATE, 0);
				// Bytes become KB as a double, so 51200 bytes store 50.0.
				values.put(RecordStore.SIZE, size / 1024.0);
			}
			store.update(id, values);
			// The record is updated before finished sends the reload, so the list reads the new
			// state.
			finished(slot);
		}

		@Override
		protected void onCancelled(Long size) {
			// Frees the slot without writing a state; the record keeps whatever state it has.
			finished(slot);
		}
	}
}
