package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.webkit.WebView;

import com.bluekai.sdk.BlueKai;
import com.bluekai.sdk.listeners.DataPostedListener;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.loader.BlueKaiSendTask;
import app.loader.ContextInitializer;
import app.loader.FieldInitTask;
import app.loader.LoadUrlRunnable;
import app.loader.RateAppClickListener;
import app.loader.RatePromptClickListener;
import app.loader.SetupTask;

/**
 * The ad controller that MainActivity creates: push registration and its ping, the device id,
 * data posting and the rate-app prompt. Its members are reached by name.
 */
public class ﾝ {
	private static final String REGISTRATION_ID = "registration_id";

	/** The activity that created this controller. */
	public Activity ˊ;
	/** The application context. */
	public Context ˋ;
	public BlueKai ˎ;
	/** The device id and the registration id as BlueKaiSendTask posts them, "" until known. */
	public String ʽ = "";
	public String ͺ = "";
	/** The device id, set by FieldInitTask. */
	public String ʼ;
	/** The push registration id, set by SetupTask or read from the preferences. */
	public String ʻ;
	public ContextInitializer ˏ;
	/** Loads the registration ping. */
	public WebView ι;
	private final MoPubInterstitial interstitial;
	private final MoPubInterstitial secondInterstitial;

	public ﾝ(Activity activity, MoPubView banner, MoPubInterstitial interstitial, MoPubInterstitial secondInterstitial) {
		this.ˊ = activity;
		this.ˋ = activity.getApplicationContext();
		this.interstitial = interstitial;
		this.secondInterstitial = secondInterstitial;
	}

	/** Starts push registration unless a registration id is stored. */
	public void ʼ() {
		String stored = PreferenceManager.getDefaultSharedPreferences(ˋ).getString(REGISTRATION_ID, "");
		if (stored.equals("")) {
			new SetupTask(this).execute();
		} else {
			ʻ = stored;
		}
	}

	/** Creates the data poster, with the activity as its listener, and reads the device id. */
	public void ˊ() {
		ˎ = BlueKai.getInstance(ˊ, ˋ, (DataPostedListener) ˊ);
		new FieldInitTask(this).execute();
	}

	/** Asks for a rating until the app is rated. */
	public void ʻ() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ˊ);
		if (prefs.getBoolean(RateAppClickListener.decode(25, 17, RateAppClickListener.ENCODED[33]), false)) {
			return;
		}
		int offset = -RatePromptClickListener.ENCODED[9];
		int count = prefs.getInt(RatePromptClickListener.decode(offset, offset, offset), 0);
		new AlertDialog.Builder(ˊ).setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate now", new RateAppClickListener(this, prefs))
				.setNegativeButton("Later", new RatePromptClickListener(this, count, prefs)).show();
	}

	/** Posts the known values. */
	public void ʾ() {
		new BlueKaiSendTask(this).execute();
	}

	/** Fills the values to post from what is known. */
	public void ᐝ() {
		ʽ = ʼ != null ? ʼ : "";
		ͺ = ʻ != null ? ʻ : "";
	}

	/** The device id. */
	public String ˊ(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The base URL with the registration and device ids added as parameters. */
	public String ˊ(String base) {
		return Uri.parse(base).buildUpon().appendQueryParameter("regId", ʻ).appendQueryParameter("deviceId", ʼ)
				.build().toString();
	}

	/** Sends the registration id to the backend by loading the ping in the web view. */
	public void ˏ() {
		final ﾝ controller = this;
		ˊ.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ι == null) {
					ι = new WebView(ˊ);
				}
				new LoadUrlRunnable(controller).run();
			}
		});
	}

	/** Stores the registration id. */
	public static void ˊ(ﾝ controller, Context context, String registrationId) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	public MoPubInterstitial ʽ() {
		return interstitial;
	}

	public MoPubInterstitial ͺ() {
		return secondInterstitial;
	}
}
