/*
 * Holds the state for one interstitial ad request tied to an Activity, and re-exports a set of
 * string resource ids as int constants. The Activity constructor creates a fresh AdRequest and
 * stores the activity, while the no-argument constructor leaves every field null. adUnit, adUnitId
 * and listener are public and never assigned here, so callers fill them in directly.
 * ensureAdUnitIdSet guards any operation that needs adUnit by failing fast.
 */
package app.loader;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.zenlara.TeluguSongsDownloader.R;

public final class InterstitialAdHelper {
/**
 * Public mutable fields with no setters: any code holding the helper may read or replace them, and
 * only adUnit is checked by ensureAdUnitIdSet.
 */
public AdUnit adUnit;
public String adUnitId;
public AdMobAdapter.u2ca listener;
public AdRequest adRequest;
public Activity activity;

/**
 * Checks adUnit, not adUnitId; methodName names the calling operation in the message.
 */
public final void ensureAdUnitIdSet(String methodName) {
    // Throws IllegalStateException instead of returning a flag, so a caller that gets past this
    // call can rely on adUnit being non-null at that moment.
    if (this.adUnit == null)
      throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + methodName + " is called.");
}

/**
 * Leaves adRequest and activity null as well; ensureAdUnitIdSet still works, but anything reading
 * adRequest must set it first.
 */
public InterstitialAdHelper() {
	}
	
	public InterstitialAdHelper  (Activity activity){
		// Each helper gets its own AdRequest, so two helpers built on the same activity do not
		// share request state.
		this.adRequest = new AdRequest();
		this.activity = activity;
		}
	
	/**
	 * Each constant holds the same value as the matching R.string id, so either name resolves to
	 * the same resource in getString calls.
	 */
	public static final int auth_client_needs_enabling_title = R.string.auth_client_needs_enabling_title;
	public static final int auth_client_needs_installation_title = R.string.auth_client_needs_installation_title;
	public static final int auth_client_needs_update_title = R.string.auth_client_needs_update_title;
	public static final int auth_client_play_services_err_notification_msg = R.string.auth_client_play_services_err_notification_msg;
	public static final int auth_client_requested_by_msg = R.string.auth_client_requested_by_msg;
	public static final int auth_client_using_bad_version_title = R.string.auth_client_using_bad_version_title;
	public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
	public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
	public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
	public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
	public static final int common_google_play_services_install_text_phone = R.string.common_google_play_services_install_text_phone;
	public static final int common_google_play_services_install_text_tablet = R.string.common_google_play_services_install_text_tablet;
	public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
	public static final int common_google_play_services_invalid_account_text = R.string.common_google_play_services_invalid_account_text;
	public static final int common_google_play_services_invalid_account_title = R.string.common_google_play_services_invalid_account_title;
	public static final int common_google_play_services_network_error_text = R.string.common_google_play_services_network_error_text;
	public static final int common_google_play_services_network_error_title = R.string.common_google_play_services_network_error_title;
	public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
	public static final int common_google_play_services_unsupported_date_text = R.string.common_google_play_services_unsupported_date_text;
	public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
	public static final int common_google_play_services_unsupported_title = R.string.common_google_play_services_unsupported_title;
	public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
	public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
	public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
	public static final int common_signin_button_text = R.string.common_signin_button_text;
	public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
}
