/*
 * Streams one song, queues it for download and shows its lyrics. onCreate reads the title and two
 * URLs from the launching intent, wires the share, download and play buttons, and starts
 * LyricsLoader. The first play tap runs SongLoader, which prepares the shared MediaPlayer on a
 * background thread, then starts it and posts a SeekUpdater through handler; later taps pause or
 * resume. onCompletion resets the player and nulls songLoader. Back, home and onDestroy cancel the
 * loader, remove pending updates, and release the player and database. A static decode() over
 * stringBytes supplies the string constants.
 */
package app.loader;

import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.zenlara.TeluguSongsDownloader.MainActivity;
import com.zenlara.TeluguSongsDownloader.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

/**
 * This activity handles streaming of songs, queueing downloads, displaying lyrics etc.
 */
public class SongPlayerActivity extends SherlockActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, View.OnTouchListener,
		MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener {
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here, such
	 * as SeekUpdater, run on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Created once in onCreate and reused across plays. After onCompletion it is back to idle and
	 * must be prepared again by a new SongLoader.
	 */
	MediaPlayer player;
	public Button downloadButton;
	private Button shareButton;
	public String title;
	SeekBar progressBar;
	RecordStore dbHelper;
	/**
	 * Song length in milliseconds, read from getDuration() when SongLoader finishes. onTouch and
	 * the progress math divide by it.
	 */
	int duration;
	public ImageButton playButton;
	/**
	 * Set by DownloadClickListener after a spend; it is the value that listener shows and stores.
	 */
	public int credits;
	public String songUrl;
	/**
	 * sourceUrl only decides, in SongLoader, whether songUrl must first be resolved through a
	 * response header.
	 */
	public String sourceUrl;

	/**
	 * Removed from handler before each new one is posted, and again on back, home and destroy.
	 */
	public SeekUpdater seekUpdater;

	/**
	 * Null until the first play tap, and again after the song completes. The play listener uses it
	 * to tell "not yet loaded" apart from play and pause.
	 */
	public SongLoader songLoader;

	private CreditsManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewsong);
		// Starts a debug log chain whose length depends on a random 0 to 9.
		logCascadeOmicron((int) (10.0D * Math.random()));

		// Creates the helper object through reflection
		Object instance;
		// Any failure to load or construct the class is rethrown unchecked with its cause, so
		// onCreate stops there.
		try {
			Class bridgeClass = ReflectionHelper.loadClass("o.\u013b");
			Constructor constructor = bridgeClass.getDeclaredConstructor(new Class[0]);
			instance = constructor.newInstance(new Object[0]);
		} catch (Throwable e) {
			throw sneakyThrow(e.getCause());
		}
		// The created object is kept only in the bridge field.
		bridge = instance;

		// Initialises MobileCore with a decoded string and debug logging.
		MobileCore.init(this, decode(stringBytes[325], stringBytes[424], 240),
				MobileCore.LOG_TYPE.DEBUG);
		adManager = CreditsManager.getInstance();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The helper and the writable database are set directly on RecordStore's fields.
		// DownloadClickListener later queries and inserts through dbHelper.database.
		dbHelper = new RecordStore(this);
		dbHelper.helper = new RecordStore.DatabaseHelper(dbHelper.context);
		dbHelper.database = dbHelper.helper.getWritableDatabase();

		Intent intent = this.getIntent();
		// Each extra key is produced by decode(). A missing extra leaves its field null.
		this.title = intent.getStringExtra(decode(stringBytes[10], stringBytes[28], 352));

		byte urlKey = stringBytes[14];
		this.songUrl = intent.getStringExtra(decode(urlKey, urlKey, urlKey | 0x6b));

		this.sourceUrl = intent.getStringExtra(decode(stringBytes[4], stringBytes[10], stringBytes[212]));

		actionBar.setTitle(this.title);

		shareButton = (Button) this.findViewById(R.id.share);
		// This filter multiplies each channel by 0xd3/0xff and adds 0xd3, clamping at full. So
		// every channel ends at least at 0xd3, giving a light grey to white tint.
		shareButton.getBackground().setColorFilter(
				new LightingColorFilter(0xd3d3d3, 0xd3d3d3));
		playButton = (ImageButton) this.findViewById(R.id.button_play);

		// seed is 75, so the third argument is 75 | 0x30 = 123.
		String buttonState = decode(stringBytes[2], stringBytes[149], seed | 0x30);

		Object result;
		try {
			// A static method found by name takes the button and a state string. Its return value
			// replaces playButton, so all later code uses the returned view.
			Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
			Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
			result = method.invoke(null, playButton, buttonState);
		} catch (Throwable e) {
			throw sneakyThrow(e.getCause());
		}
		playButton = (ImageButton) result;

		playButton.getBackground().setColorFilter(
				new LightingColorFilter(0xd3d3d3, 0xd3d3d3));

		downloadButton = (Button) this.findViewById(R.id.download);
		downloadButton.getBackground().setColorFilter(
				new LightingColorFilter(0xd3d3d3, 0xd3d3d3));
		progressBar = (SeekBar) this.findViewById(R.id.progress_bar);

		final SongPlayerActivity activity = this;

		// Builds a plain-text share intent. The subject comes from R.string.checkout, and the body
		// joins the download message, the title, a decoded separator and songUrl. It then opens a
		// chooser.
		shareButton.setOnClickListener(new View.OnClickListener() {
			final byte[] keyBytes = new byte[]{104, -7, -34, 101, -15, 8, -16, 1, 4, 3, 52, -61, -7, -8, 13, -11,
					-8, 68, -53, -4, -19, 9, -8, -1, 62, -39, 12, -11, 8, -28, 24, -15, 8, -16, 1, 4, 3, 52, -61, -7,
					-8, 13, -11, -8, 68, -57, -21, 2, 0, 15, 49, -39, -4, 17, -10, 3, 0, -19, 13, -21, 2, 67, -67,
					2, 9, -10, -7, 9, 5, -19, 11, -15, 8, -16, 1, 4, 3, 52, -61, -7, -8, 13, -11, -8, 68, -57, -21,
					2, 0, 15, 49, -40, 13, -21, 2};

			@Override
			public final void onClick(View clickView) {
				FlurryAgent.logEvent(decode(keyBytes[7], keyBytes[47], keyBytes[8]));
				int actionKey = -keyBytes[20];
				Intent shareIntent = new Intent(decode(actionKey, actionKey + 4, keyBytes[61]));
				shareIntent.setType(decode(keyBytes[48], -keyBytes[1], keyBytes[14]));
				shareIntent.putExtra(decode(-keyBytes[20], keyBytes[30] + 1, -keyBytes[91]),
						activity.getString(R.string.checkout));
				int textKey = -keyBytes[20];
				String textExtra = decode(textKey, textKey + 3, keyBytes[48]);
				byte separatorKey = keyBytes[48];
				shareIntent.putExtra(textExtra,
					activity.getString(R.string.dlmessage) + activity.title +
						decode(84, separatorKey, separatorKey | 0x2a) +
						activity.songUrl);
				activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.btn_share)));
			}

			// Uses the same scheme as the outer decode but with this listener's table. It yields
			// seedB + 3 characters starting at 116 - seedA, each next one subtracting keyBytes at
			// 71 - seedC onward, plus 2.
			private String decode(int seedA, int seedB, int seedC) {
				int i = 0;
				int value = 116 - seedA;
				int index = 70 - seedC;
				int size = seedB + 3;
				byte[] bytes = keyBytes;
				byte[] realBytes = new byte[size];
				int last = size - 1;
				while (true) {
					index++;
					realBytes[i] = (byte) value;
					if (i++ == last) {
						return new String(realBytes, 0);
					}
					value = value - bytes[index] - 2;
				}
			}
		});

		// The listener reads credits, dbHelper, songUrl and title from this activity and writes
		// credits back.
		this.downloadButton.setOnClickListener(new DownloadClickListener(this));

		this.playButton.setOnClickListener(new View.OnClickListener() {
			final byte[] keyBytes2 = new byte[]{119, 106, 99, 22, -2, 0, 18, -4, 3, 9, -4, 2, 21, -11, 24, 2, -10, -51, 70, 2, -3, -2, 0, 18, -4, 3, 9, -4, 2, 21, 0, -7, 28, -71, 70, 2, -3, 0, -7, 28};
			final int keyOffset = 85;

			@Override
			public final void onClick(View clickView) {
				byte eventKey = keyBytes2[5];
				FlurryAgent.logEvent(decode(32, eventKey, eventKey));
				// songLoader doubles as the loaded flag: null means no song is prepared. The
				// button stays unclickable until SongLoader's onPostExecute enables it, so
				// repeated taps cannot start a second loader.
				if (activity.songLoader == null) {
					activity.playButton.setClickable(false);
					activity.showMessage(activity.getString(R.string.song_loading));
					activity.songLoader = activity.new SongLoader();
					activity.songLoader.execute(new Integer[0]);
				} else if (activity.player.isPlaying()) {
					activity.player.pause();
					// keyOffset 85 & 56 is 16, and 16 - 3 is 13, so the pause state string is
					// decoded from 16, 13 and 1.
					int first = keyOffset & 56;
					int second = first - 3;
					String state = decode(first, second, second & 3);
					try {
						Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
						Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
						method.invoke(null, activity.playButton, state);
					} catch (Throwable e) {
						throw sneakyThrow(e.getCause());
					}
				} else {
					// On resume the bar jumps to the current percentage at once; for example,
					// 45000 of 180000 ms gives 25. A fresh SeekUpdater is posted 500 ms later only
					// if playback really started.
					activity.player.start();
					activity.handler.removeCallbacks(activity.seekUpdater);
					activity.progressBar.setProgress((int) ((float) activity.player.getCurrentPosition()
						/ (float) activity.duration * 100.0F));
					if (activity.player.isPlaying()) {
						activity.seekUpdater = new SeekUpdater(activity);
						activity.handler.postDelayed(activity.seekUpdater, 500);
					}
					// keyBytes2[5] is 0, so first is -1, first & 14 is 14, and 85 & 3 is 1.
					int first = keyBytes2[5] - 1;
					String state = decode(first, first & 14, keyOffset & 3);
					try {
						Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
						Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
						method.invoke(null, activity.playButton, state);
					} catch (Throwable e) {
						throw sneakyThrow(e.getCause());
					}
				}
			}

			// Yields seedB + 4 characters starting at 112 - 7 * seedC, each next one adding
			// keyBytes2 at seedA + 5 onward, minus 4.
			private String decode(int seedA, int seedB, int seedC) {
				int i = 0;
				int value = 112 - seedC * 7;
				int index = seedA + 4;
				byte[] bytes = keyBytes2;
				int size = seedB + 4;
				byte[] realBytes = new byte[size];
				int last = size - 1;
				while (true) {
					realBytes[i] = (byte) value;
					if (i++ == last) {
						return new String(realBytes, 0);
					}
					index++;
					value = bytes[index] + value - 4;
				}
			}
		});

		// The percentages computed elsewhere run up to 100, which the bar caps at this max of 99.
		// onTouch reads progress on the same scale.
		this.progressBar.setMax(99);
		this.progressBar.setOnTouchListener(this);
		// The listeners are attached before any data source is set, so buffering and completion
		// events reach this activity on every play.
		this.player = new MediaPlayer();
		this.player.setOnBufferingUpdateListener(this);
		this.player.setOnCompletionListener(this);
		// Lyrics load alongside the rest of the screen and need only title.
		new LyricsLoader().execute(new Void[0]);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	@Override
	public void onResume() {
		super.onResume();
		byte tagKey = stringBytes[1];
		int messageKey = -stringBytes[198];
		Log.e(decode(stringBytes[66], tagKey, tagKey - 4), decode(stringBytes[10], messageKey, messageKey | 8));
		MainActivity mainActivity = MainActivity.instance;
		// Runs only when MainActivity exists and holds an ad controller. A no-argument method,
		// found by name, is invoked on that controller.
		if (mainActivity != null && mainActivity.adController != null) {
			Object controller = mainActivity.adController;
			try {
				Class controllerClass = ReflectionHelper.loadClass("o.\uff9d");
				Method method = controllerClass.getMethod("\u02be", new Class[0]);
				method.invoke(controller, new Object[0]);
			} catch (Throwable e) {
				throw sneakyThrow(e.getCause());
			}
		}
	}

	/**
	 * Downloads the content at the specified url.
	 * 
	 * @param url The url to download from
	 * 
	 * @return ByteArrayOutputStream of the downloaded data.
	 */
	public final ByteArrayOutputStream download(String url) {
		// Random log chain as elsewhere; rand 0 skips logCascadeEpsilon.
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			logCascadeEpsilon(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x3a), String.valueOf(rand));
		// Stays null if the request fails before the body is read, so callers get null. A failure
		// while reading returns the bytes read so far.
		ByteArrayOutputStream stream = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			BasicHttpContext context = new BasicHttpContext();
			HttpGet get = new HttpGet(url);
			byte headerKey = stringBytes[182];
			// One request header, with a decoded name and value, is sent with every download.
			get.setHeader(decode(stringBytes[18], stringBytes[168], 135), decode(stringBytes[70] + 1, headerKey,
					headerKey | 0x112));
			HttpResponse response = client.execute(get, context);
			InputStream content = response.getEntity().getContent();
			byte[] buffer = new byte[1024];
			stream = new ByteArrayOutputStream();
			int read;
			// Copies the body in 1024-byte chunks until read returns -1.
			while ((read = content.read(buffer)) != -1) {
				stream.write(buffer, 0, read);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			// Closes the response stream and the connection, on success or failure.
			client.getConnectionManager().shutdown();
		}
		// Callers call toString() on the result, which decodes the bytes with the platform default
		// charset.
		return stream;
	}

	/**
	 * Fetches lyrics off the main thread and shows them as HTML in R.id.lyrics_text. It downloads
	 * a search page for the cleaned title and cuts the next URL out of it between two markers. It
	 * then downloads that page and cuts the lyrics out between two more markers.
	 */
	final class LyricsLoader extends AsyncTask {

		private String lyrics;
		/**
		 * Set to 1 once any step fails. onPostExecute checks it together with the lyrics text.
		 */
		private int failed;
		private SongPlayerActivity outer;
		private static final byte[] keyBytes = {
			24, -107, 74, 51, 27, 27, 2, -1, 6, -78, -13, 88, -11, 5, -4, -83, 82, -15, -5, 16, -16, 4, -73, 81, -14,
			14, 0, -4, -5, -10, -2, -28, 11, -1, -14, 82, 0, -20, 16, 1, -85, 78, -10, -71, 75, 12, -8, -10, -7, 15,
			-84, 12, -1, 16, 36, -66, 71, 9, -14, 0, -42, -28, 11, -1, -5, -55, -12, -1, 67, -15, -5, 16, -16, 4,
			-59, 50, 24, -15, 12, -8, -10, -7, 15, -70, 52, 11, -3, -63, 67, -15, -5, 16, -16, 4, -59, 65, -9, 7,
			-50, 49, -53, 43, 5, -10, -9, 9, -72, 76, -85, 69, 2, 4, -11, -69, 75, 12, -8, -10, -7, 15, -28, 11, -1,
			-14, 68, 8, -11, -69, 78, -10, -71, 75, 12, -8, -10, -7, 15, -84, 12, -1, 16, 39, 4, 12, -87, 66, 8, -12,
			17, -1, -55, -28, 80, -15, 8, -77, 27, 2, -63, 59, 26, -27
		};
		/**
		 * Used only through bit masks: 53 & 95 = 21, 53 | 8 = 61, and 53 & 239 = 37.
		 */
		private static int keyOffset = 53;

		LyricsLoader() {
			super();
			outer = SongPlayerActivity.this;
			failed = 0;
		}
		
		@Override
		protected final Object doInBackground(Object[] argArray) {
			return loadLyrics();
		}

		/**
		 * Runs on the main thread. A null or empty lyrics value, or failed set to 1, shows
		 * R.string.lyric_loading_failed instead, even when lyrics holds text.
		 */
		@Override
		protected final void onPostExecute(Object result) {
			TextView view = (TextView) outer.findViewById(R.id.lyrics_text);
			if ((lyrics == null) || "".equals(lyrics) || (failed == 1)) {
				view.setText(Html.fromHtml(outer.getString( R.string.lyric_loading_failed)));
			} else {
				view.setText(Html.fromHtml(lyrics));
			}
		}

		private Void loadLyrics() {
			String url;
			String cleanTitle;

			try {
				// The first call is a regex replace that removes every match. The second is a
				// literal replace of one decoded string with another.
				cleanTitle = outer.title.replaceAll(decode(34, -keyBytes[10], 153), "").replace( 
					decode(keyBytes[141], -keyBytes[106], keyBytes[39]),
					decode(keyBytes[141], keyOffset | 8, keyBytes[39]));

				byte prefixKey = keyBytes[26];
				url = outer.download(decode(prefixKey, prefixKey, prefixKey | 0x3a) + cleanTitle).toString();
				// Prints the same search URL to standard output.
				System.out.println(decode(keyBytes[26], keyBytes[26], keyBytes[26] | 0x3a) + cleanTitle);

				// A page that contains a decoded marker, or an empty page, counts as no result:
				// failed is set and a decoded text is stored.
				if (url.contains(decode(-keyBytes[10], keyOffset & 95, keyBytes[39])) || url.equals("")) {
					failed = 1;
					lyrics = decode(-keyBytes[37], keyOffset & 239, 97);
				} else {
					// If the split gives no second part, or either marker is missing, the array
					// access or substring throws. The catch below then marks the load failed.
					String[] parts = url.split(decode(keyBytes[0] - 1, keyBytes[101] + 1, 137));
					// Takes parts[1] from the start marker up to the end marker, then strips the
					// start marker, leaving the next URL.
					url = parts[1].substring(parts[1].indexOf(decode(31, keyBytes[101] + 1, keyBytes[75])), parts[1].indexOf(decode(keyBytes[141] - 1, -keyBytes[83], keyBytes[26]))).replace(decode(31, keyBytes[101] + 1, keyBytes[75]), "");

					// A null from download makes toString() throw, which the catch treats as a
					// failure.
					url = outer.download(url).toString();

					if (url != "" && url.contains(decode(keyBytes[19], keyBytes[101] + 1, keyBytes[4]))) {
						lyrics = url.substring(url.indexOf(decode(keyBytes[19], keyBytes[101] + 1, keyBytes[4])), url.indexOf(decode(keyBytes[148] + 1, keyBytes[101] + 1, 116))).replace(decode(keyBytes[19], keyBytes[101] + 1, keyBytes[4]), "");
					} else {
						failed = 1;
						lyrics = decode(-keyBytes[37], keyOffset & 239, 97);
					}
				}
				return null;
			} catch (Exception e) {
				// Any exception, including those from parsing, only sets failed and returns.
				// lyrics may keep an earlier value, but onPostExecute still shows the failure
				// text.
				failed = 1;
				e.printStackTrace();
				return null;
			}
		}

		/**
		 * Yields 40 - seedA characters starting at 104 - seedB, each next one adding keyBytes at
		 * seedC + 4 onward, plus 1.
		 */
		private static String decode(int seedA, int seedB, int seedC) {
			byte[] bytes = LyricsLoader.keyBytes;
			int size = 40 - seedA;
			int value = 104 - seedB;
			int i = 0;
			int index = seedC + 4;
			byte[] realBytes = new byte[size];
			int last = size - 1;

			while (true) {
				realBytes[i] = (byte) value;
				if (i == last) {
					return new String(realBytes, 0);
				}
				i++;
				value = bytes[index] + value + 1;
				index++;
			}
		}
	}

	/**
	 * Prepares the media player for streaming the song.
	 */
	final class SongLoader extends AsyncTask {
		private SongPlayerActivity outer;
		private static final byte[] keyBytes = {
			60, -34, -58, -73, -2, -4, -22, 0, -7, -13, 0, -6, -25, 7, -28, -6, 6, 47, -74, -6, -1, 9, -13, -1, -38, 6, -21, 61,
			-28, -46, -6, -17, -14, -2, -4, -22, 0, -7, -13, 0, -6, -25, -4, 3, -32, 67, -74, -6, -1, -42, -19, 9, -11, -8, 3,
			42, -13, -2, -10, 8, -16, -67, -20, -6, -11, 7, -27, 3, -1, -18, -1, 34, 19, -53, -14, 2, -4, 29, -30, 0, -10, -19,
			19, -63, -26, -13, 2, -19, -16, -4, 75, -54, -14, 44, -29, -1, -11, -18, 19, -22, -40, 1, -23, 44, -43, -17, -14, 42,
			-25, -5, -10, -6, -13, -12, -1, -13, -14, 19, -22, -40, 1, -23, 44, -43, -17, -14, 42, -25, -5, -11, -5, -14, -7, -7,
			-8, -17, 19, -22, -40, 1, -23, 44, -43, -17, -14, 42, -25, -5, -12, -4, -13, -5, -15, -1, -11, 2, -21, 1, -7, -16, 3,
			-1, -25, 5, -43, 4, -6, -27, 3, -14, -7
		};
		/**
		 * Used only in loadSong, where 200 >>> 1 is 100.
		 */
		private static int keyOffset = 200;

		SongLoader() {
			super();
			this.outer = SongPlayerActivity.this;
		}
		
		@Override
		protected final Object doInBackground(Object[] argArray) {
			return loadSong();
		}

		/**
		 * Runs on the main thread after loadSong returns. If the player is not yet playing, it
		 * starts it, re-enables the button and sets the playing state. If it already plays, it
		 * reports a failure, pauses and disables the button.
		 */
		@Override
		protected final void onPostExecute(Object result) {
			outer.duration = outer.player.getDuration();
			
			try {
				if (!outer.player.isPlaying()) {
					outer.player.start();
					outer.playButton.setClickable(true);
					String state = decode(-keyBytes[31], 90, 160);
					try {
						Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
						Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
						method.invoke(null, outer.playButton, state);
					} catch (Throwable e) {
						throw sneakyThrow(e.getCause());
					}
				} else {
					outer.showMessage(outer.getString(R.string.failedloading));
					outer.player.pause();
					outer.playButton.setClickable(false);
					int stateKey = -keyBytes[31];
					String state = decode(stateKey, stateKey | 0x4a, 131);
					try {
						Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
						Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
						method.invoke(null, outer.playButton, state);
					} catch (Throwable e) {
						throw sneakyThrow(e.getCause());
					}
				}
			} catch (IllegalStateException s) {
				// An IllegalStateException from the player lands here: the failure message is
				// shown and the button stays unclickable.
				outer.showMessage(outer.getString(R.string.failedloading));
				outer.playButton.setClickable(false);
				String state = decode(-keyBytes[31], 90, 160);
				try {
					Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
					Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
					method.invoke(null, outer.playButton, state);
				} catch (Throwable e) {
					throw sneakyThrow(e.getCause());
				}
			}
			outer.handler.removeCallbacks(outer.seekUpdater);
			// The float cast keeps the fraction: 30000 / 120000 gives 0.25, so progress is 25. A
			// zero duration gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE
			// or 0.
			outer.progressBar.setProgress((int) (((float) outer.player
					.getCurrentPosition() / outer.duration) * 100));
			// A new SeekUpdater is posted only while playing, and only after any earlier one was
			// removed.
			if (outer.player.isPlaying()) {
				outer.seekUpdater = new SeekUpdater(outer);
				outer.handler.postDelayed(outer.seekUpdater, 500);
			}
		}

		/**
		 * Runs on the background thread. prepare() blocks until the stream is ready, which is why
		 * this stays off the main thread.
		 */
		private Void loadSong() {
			HttpURLConnection connection;
			try {

			String url;

			// songUrl is resolved only when sourceUrl contains either decoded marker. The request
			// does not follow redirects, carries one decoded request property, and takes a decoded
			// response header as the stream URL.
			if (outer.sourceUrl.contains(decode(-keyBytes[69], 99, keyBytes[59])) || outer.sourceUrl.contains(decode(keyBytes[7], keyBytes[7] | 0x68, 143))) {
				try {
					URL songLocation = new URL(outer.songUrl);
					connection = (HttpURLConnection) songLocation.openConnection();
					connection.setInstanceFollowRedirects(false);
					String property = decode(37, 98, 140);
					connection.setRequestProperty(property, decode(keyBytes[93] + 1, keyBytes[7], keyBytes[7] | 0x73));
					connection.connect();
					String header = decode(-keyBytes[29], keyOffset >>> 1, keyBytes[7]);
					url = connection.getHeaderField(header);
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed connection returns before setDataSource, so onPostExecute works
					// with an unprepared player.
					return null;
				}
			} else {
				// For any other source, songUrl is streamed directly.
				url = outer.songUrl;
			}
				outer.player.setDataSource(url);
				outer.player.prepare();
				publishProgress(new Integer[] { 1 });
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		/**
		 * Yields 108 - seedB characters starting at 122 - seedA, each next one subtracting
		 * keyBytes at 164 - seedC onward, plus 8.
		 */
		private static String decode(int seedA, int seedB, int seedC) {
			int i = 0;
			int index = 163 - seedC;
			int value = 122 - seedA;
			int size = 108 - seedB;
			byte[] bytes = keyBytes;
			byte[] realBytes = new byte[size];
			while (true) {
				realBytes[i++] = (byte) value;
				index++;
				if (i == size) {
					return new String(realBytes, 0);
				}
				value = value - bytes[index] - 8;
			}
		}
	}

	@Override
	public void onBackPressed() {
		int rand = (int) (10.0D * Math.random());
		// Random-length log chain; rand 0 logs only once.
		logCascadePhi(rand);

		// A loader still preparing is cancelled, so its onPostExecute never uses the released
		// player.
		if (songLoader != null)
			songLoader.cancel(true);
		// The progress task is stopped first so that it cannot read the player after release.
		handler.removeCallbacks(seekUpdater);
		if (player.isPlaying()) {
			player.stop();
		}
		// reset() comes before release(). After release() the player field must not be used again,
		// but for the second release() in onDestroy.
		player.reset();
		player.release();
		// Closes the database that DownloadClickListener writes through.
		dbHelper.close();

		Intent intent = new Intent(getBaseContext(), MainActivity.class);
		// Brings an existing MainActivity forward instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows a quick message on-screen
	 * 
	 * @param msg
	 *            String
	 */
	public final void showMessage(String msg) {

		// The random log chain runs before every toast. Only rand 3 or more reaches
		// logCascadeOmicron(rand - 3).
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					logCascadeOmicron(rand2 - 1);
				}
				Log.e(decode(stringBytes[28], stringBytes[70], 390), String.valueOf(rand2));
			}
			Log.e(decode(stringBytes[28], stringBytes[70], 424), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[0]), String.valueOf(rand));
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Listens for the seek bar touch. Point of the bar touched is used to seek
	 * to that point during song streaming.
	 * 
	 * @param view
	 *            View
	 * @param motion
	 *            MotionEvent
	 * 
	 * @return FALSE
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		// Only rand 5 or more reaches logCascadeIota(rand - 5); every level logs its own value.
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					int rand3 = rand2 - 1;
					if (rand3 > 0) {
						int rand4 = rand3 - 1;
						if (rand4 > 0) {
							logCascadeIota(rand4 - 1);
						}

						Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x19), String.valueOf(rand4));
					}
					Log.e(decode(stringBytes[28], stringBytes[70], 329), String.valueOf(rand3));
				}
				Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[197]), String.valueOf(rand2));
			}
			Log.e(decode(stringBytes[28], stringBytes[70], 183), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 243), String.valueOf(rand));
		// Seeks only while playing, so touching a paused or unloaded song moves the bar without
		// moving playback.
		if ((view.getId() == R.id.progress_bar) && player.isPlaying()) {
			SeekBar bar = (SeekBar) view;
			// Divides before multiplying: a 200000 ms song at progress 50 gives 2000 * 50 = 100000
			// ms, and a 1999 ms song moves 19 ms per step.
			int pointInTime = duration / 100 * bar.getProgress();
			player.seekTo(pointInTime);
		}

		// Returning false lets the SeekBar handle the touch too. Because this listener runs before
		// the bar's own handling, getProgress() above returns the value from before this touch.
		return false;
	}

	/**
	 * Updates the play/pause button.
	 * 
	 * @param mPlayer
	 *            MediaPlayer
	 */
	@Override
	public void onCompletion(MediaPlayer mPlayer) {
		int rand = (int) (10.0D * Math.random());
		// rand only sets the length of the log chain.
		logCascadeZeta(rand);

		byte stateKey = stringBytes[149];
		// The button is reset before the player is stopped. The stopped player is reset and the
		// loader dropped, so the next play tap loads the song again.
		String state = decode(stringBytes[210], stateKey, stateKey | 0x171);
		try {
			Class loaderClass = ReflectionHelper.loadClass("o.\uff85");
			Method method = loaderClass.getMethod("\u02ca", View.class, String.class);
			method.invoke(null, playButton, state);
		} catch (Throwable e) {
			throw sneakyThrow(e.getCause());
		}
		// stop() then reset() returns the player to idle. With songLoader null, the next play tap
		// takes the load path.
		player.stop();
		player.reset();
		songLoader = null;
	}

	/**
	 * Updates the progress bar.
	 * 
	 * @param mPlayer
	 *            MediaPlayer
	 * @param percent
	 *            int, the buffered percentage, from 0 to 100
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mPlayer, int percent) {
		// The buffered percent runs 0 to 100, and the bar caps 100 at its max of 99.
		progressBar.setSecondaryProgress(percent);
	}

	/**
	 * Handles the back and home button navigation.
	 * 
	 * @param item
	 *            MenuItem
	 * 
	 * @return true if the home item was handled
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only rand 1 or more reaches logCascadeAlpha(rand - 1).
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			logCascadeAlpha(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], -stringBytes[371]), String.valueOf(rand));

		// Only the action-bar home item is handled, with the same teardown as onBackPressed. Any
		// other item returns false for default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			if (this.songLoader != null)
				this.songLoader.cancel(true);
			this.handler.removeCallbacks(this.seekUpdater);
			if (this.player.isPlaying()) {
				this.player.stop();
			}

			this.player.reset();
			this.player.release();
			this.dbHelper.close();
			Intent intent = new Intent(this.getBaseContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.startActivity(intent);
			this.finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onDestroy() {
		// Only rand 2 or more reaches logCascadeUpsilon(rand - 2).
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				logCascadeUpsilon(rand1 - 1);
			}
			Log.e(decode(stringBytes[28], stringBytes[70], 361), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 396), String.valueOf(rand));
		// Also when the screen goes without back or home, as on rotation. Release and close may
		// come a second time after back or home.
		if (songLoader != null)
			songLoader.cancel(true);
		handler.removeCallbacks(seekUpdater);
		player.release();
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onBannerLoaded(MoPubView view) {
	}

	/**
	 * Counts banner load failures; it is raised in onBannerFailed.
	 */
	private int adFailures = 0;
	private Object bridge;

	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
		adFailures += 1;
		if (adFailures <= 0)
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

	/**
	 * Consecutive interstitial failures. onInterstitialFailed stops reloading at 10, and
	 * onInterstitialLoaded zeroes the count.
	 */
	private int interstitialFailures = 0;
	/**
	 * Counts accepted interstitial loads. onInterstitialShown copies it into adsAtLastShow, and a
	 * load is counted only while adsLoaded is below adsAtLastShow.
	 */
	private int adsLoaded = 0;
	private int adsAtLastShow = 0;
	/**
	 * True from onInterstitialShown until onInterstitialDismissed.
	 */
	private Boolean adReady = false;
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Caps adsAtLastShow at one above adsLoaded. With adsLoaded 2 and adsAtLastShow 5 it
		// becomes 3, so the next ready load raises adsLoaded to 3 and zeroes the failure count.
		if (adsAtLastShow > adsLoaded)
			adsAtLastShow = adsLoaded + 1;

		if (interstitial.isReady() && adsLoaded < adsAtLastShow) {
			adsLoaded += 1;
			interstitialFailures = 0;
			if (interstitial == null) {
				interstitial.show();
			} else if (interstitial == null) {
				interstitial.show();
			}
		}
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		// Retried only while fewer than 10 failures have been counted. The count is zeroed again
		// in onInterstitialLoaded.
		if (interstitialFailures < 10)
			interstitial.load();

		// The count is raised after the check, so failures counted 0 to 9 each retry: at most 10
		// reloads run before a load resets the count.
		interstitialFailures += 1;
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		// Records the load count when the ad shows and sets adReady. onInterstitialDismissed clears
		// the flag again.
		adsAtLastShow = adsLoaded;
		adReady = true;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		adReady = false;
	}

	// Encoded string table read by decode()
	static final byte[] stringBytes = new byte[]{99, 31, 14, -127, 3, 9, -5, 3, 9, -1, 2, 10, -5, 4, 0, 10, 4, 3, 7, -17, 4, 0, 4, 4, 0,
			3, 4, 0, 1, 3, 8, -3, 2, 9, -3, 3, 8, -2, 3, 8, -1, 4, 1, 4, 4, 1, 1, 4, 1, 3, 4, 1, 2, 3, 7, 1, -4, -2, 16,
			-6, 1, 7, -6, 0, 19, -13, 22, 0, -12, -53, 68, 0, -5, 2, 8, 3, 3, 7, 0, 2, 3, 9, 2, 3, 7, -9, 13, -6, -5, 3,
			6, 4, 54, -51, 54, -46, 6, -6, 10, 3, 6, 1, 3, 6, -2, 3, 6, -4, 4, -1, 4, 3, 5, 5, 2, 10, 2, 3, 5, 2, 3, 5,
			3, 36, 13, -15, 5, 2, -9, -48, 8, -5, 4, -14, 10, 49, 20, 7, -8, 13, 10, -2, -81, 48, 8, -50, 24, -6, 5, 12,
			-25, 57, -6, 10, -31, 0, 9, -25, 84, 6, -58, -6, 7, -7, 4, -5, -7, 41, 32, 0, 10, 6, -62, 5, 0, 3, 1, 2, 3,
			1, 3, -15, 40, 37, 11, -11, 3, 11, 11, -71, 5, 7, -7, 4, 4, 4, -1, 38, -34, 3, 8, 11, -14, 6, 37, -12, -8,
			11, 5, 2, 15, -35, 35, -2, -8, 16, -8, -26, 41, -31, -4, 4, 32, -29, 22, 2, 5, 6, 2, 5, 2, 4, 19, -9, 8, 1,
			-13, 4, 5, 2, -3, 6, 17, -11, 1, 7, 13, 1, 3, 5, -1, 3, 5, -2, 3, 4, 4, 15, -8, 16, -1, -4, -3, -3, 12, -3,
			3, 4, 7, 2, 6, -3, 23, 9, 10, -85, 47, 36, 3, 7, -17, -64, 43, 39, 8, -13, 15, 3, 3, -9, 13, -9, -6, 13,
			-73, 1, 2, 4, 6, 2, 4, 2, 32, -12, 15, -67, 22, 40, 0, 11, 8, 3, 4, -2, -4, -2, 16, -6, 1, 7, -6, 0, 19, -2,
			-9, 26, -73, 68, 0, -5, -1, -4, 4, 2, 8, 2, 5, -1, 4, 2, 1, 2, 7, 3, 3, 2, 7, 3, 2, 8, 17, -13, 3, 2, 6, 2,
			8, -4, 2, 8, -3, 2, 6, 3, 4, 5, -3, 46, 8, -5, 8, -82, 47, 36, 3, 7, -17, -64, 43, 39, 8, -13, 15, 3, 3, -9,
			13, -9, -6, 13, -73, 1, 4, 5, -1, 3, -17, 19, 4, 3, 0, 2, -2, 8, -1, -13, 4, 2, 7, -4, 21, -2, 20, -34, 30,
			1, -5, -33, 39, -6, 13, 5, -6, -55, 67, 1, -26, 21, 16, 4, -6, -6, -59, 3, 4, 4, 5, 3, 1, 10};
	/**
	 * Used in onCreate as seed | 0x30.
	 */
	private static int seed = 75;
	
	// Chain of logging helpers; each one passes a decreasing counter to the next
	private void logCascadeBeta(int rand) {
		// Fifteen nested levels each subtract one, and each logs its own value on the way out.
		// Only rand 15 or more reaches logCascadeZeta(rand - 15).
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					int rand3 = rand2 - 1;
					if (rand3 > 0) {
						int rand4 = rand3 - 1;
						if (rand4 > 0) {
							int rand5 = rand4 - 1;
							if (rand5 > 0) {
								int rand6 = rand5 - 1;
								if (rand6 > 0) {
									int rand7 = rand6 - 1;
									if (rand7 > 0) {
										int rand8 = rand7 - 1;
										if (rand8 > 0) {
											int rand9 = rand8 - 1;
											if (rand9 > 0) {
												int rand10 = rand9 - 1;
												if (rand10 > 0) {
													int rand11 = rand10 - 1;
													if (rand11 > 0) {
														int rand12 = rand11 - 1;
														if (rand12 > 0) {
															int rand13 = rand12 - 1;
															if (rand13 > 0) {
																int rand14 = rand13 - 1;
																if (rand14 > 0) {
																	logCascadeZeta(rand14 - 1);
																}

																Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x128), String.valueOf(rand14));
															}
															Log.e(decode(stringBytes[28], stringBytes[70], 387), String.valueOf(rand13));
														}
														Log.e(decode(stringBytes[28], stringBytes[70], 105), String.valueOf(rand12));
													}

													Log.e(decode(stringBytes[28], stringBytes[70], 90), String.valueOf(rand11));
												}
												Log.e(decode(stringBytes[28], stringBytes[70], 399), String.valueOf(rand10));
											}

											Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[367] - 1), String.valueOf(rand9));
										}
										Log.e(decode(stringBytes[28], stringBytes[70], 171), String.valueOf(rand8));
									}
									Log.e(decode(stringBytes[28], stringBytes[70], 96), String.valueOf(rand7));
								}
								Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[14]), String.valueOf(rand6));
							}

							Log.e(decode(stringBytes[28], stringBytes[70], 141), String.valueOf(rand5));
						}

						Log.e(decode(stringBytes[28], stringBytes[70], 323), String.valueOf(rand4));
					}

					Log.e(decode(stringBytes[28], stringBytes[70], -stringBytes[275]), String.valueOf(rand3));
				}

				Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x90), String.valueOf(rand2));
			}

			Log.e(decode(stringBytes[28], stringBytes[70], 433), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 355), String.valueOf(rand));
	}
	/**
	 * Each helper logs its counter after calling the next helper with one less, so deeper calls
	 * log first. The helpers call each other in cycles, such as Zeta and Beta, but every call
	 * lowers the counter, so each chain ends.
	 */
	private void logCascadeGamma(int rand) {
		if (rand > 0) {
			logCascadeXi(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x122), String.valueOf(rand));
	}
	private void logCascadeDelta(int rand) {
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					this.logCascadeOmicron(rand2 - 1);
				}

				Log.e(decode(stringBytes[28], stringBytes[70], 402), String.valueOf(rand2));
			}

			Log.e(decode(stringBytes[28], stringBytes[70], 417), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x22), String.valueOf(rand));
	}
	private void logCascadeEpsilon(int rand) {
		if (rand > 0) {
			logCascadeTheta(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 209), String.valueOf(rand));
	}
	public final void logCascadeAlpha(int rand) {
		if (rand > 0) {
			logCascadeNu(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 168), String.valueOf(rand));
	}
	private void logCascadeZeta(int rand) {
		if (rand > 0) {
			logCascadeBeta(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[414]), String.valueOf(rand));
	}
	private void logCascadeEta(int rand) {
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					this.logCascadeXi(rand2 - 1);
				}

				Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 8), String.valueOf(rand2));
			}

			Log.e(decode(stringBytes[28], stringBytes[70], 384), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 405), String.valueOf(rand));
	}
	private void logCascadeTheta(int rand) {
		if (rand > 0) {
			logCascadeIota(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 427), String.valueOf(rand));
	}
	private void logCascadePhi(int rand) {
		if (rand > 0) {
			logCascadeEta(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 186), String.valueOf(rand));
	}
	private void logCascadeUpsilon(int rand) {
		if (rand > 0) {
			logCascadeMu(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 189), String.valueOf(rand));
	}
	private void logCascadeIota(int rand) {
		if (rand > 0) {
			logCascadeLambda(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 320), String.valueOf(rand));
	}
	private void logCascadeKappa(int rand) {
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				logCascadeUpsilon(rand1 - 1);
			}
			Log.e(decode(stringBytes[28], stringBytes[70], 138), String.valueOf(rand1));
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 317), String.valueOf(rand));
	}
	private void logCascadeLambda(int rand) {
		if (rand > 0) {
			logCascadeDelta(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x102), String.valueOf(rand));
	}
	private void logCascadeMu(int rand) {
		if (rand > 0) {
			logCascadeRho(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x108), String.valueOf(rand));
	}
	private void logCascadeNu(int rand) {
		if (rand > 0) {
			logCascadePhi(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x10b), String.valueOf(rand));
	}
	private void logCascadeXi(int rand) {
		if (rand > 0) {
			logCascadeTau(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 338), String.valueOf(rand));
	}
	private void logCascadeOmicron(int rand) {
		if (rand > 0) {
			logCascadePi(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], stringBytes[70] | 0x118), String.valueOf(rand));
	}
	private void logCascadePi(int rand) {
		if (rand > 0) {
			logCascadeSigma(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 408), String.valueOf(rand));
	}
	private void logCascadeRho(int rand) {
		if (rand > 0) {
			logCascadeGamma(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], 430), String.valueOf(rand));
	}
	private void logCascadeSigma(int rand) {
		if (rand > 0) {
			logCascadeKappa(rand - 1);
		}

		Log.e(decode(stringBytes[28], stringBytes[70], 393), String.valueOf(rand));
	}
	private void logCascadeTau(int rand) {
		if (rand > 0) {
			logCascadeEpsilon(rand - 1);
		}
		Log.e(decode(stringBytes[28], stringBytes[70], -stringBytes[294]), String.valueOf(rand));
	}
	/**
	 * Shared decoder for the string constants here and in AddCreditsListener. It yields seedA + 3
	 * characters starting at 117 - seedB, each next one adding stringBytes at 437 - seedC onward,
	 * minus 2, cast to a byte. A larger seedC reads earlier in the table; seedC 436 starts at
	 * index 1.
	 */
	static String decode(int seedA, int seedB, int seedC) {
		byte[] bytes = SongPlayerActivity.stringBytes;
		int value = 117 - seedB;
		int size = seedA + 3;
		int index = 436 - seedC;
		int i = 0;
		byte[] realBytes = new byte[size];
	
		while (true) {
			index++;
			realBytes[i++] = (byte) value;
			if (i == size) {
				return new String(realBytes, 0);
			}
			value = bytes[index] + value - 2;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable, checked or not, is thrown unchanged. The
		// declared RuntimeException return only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
