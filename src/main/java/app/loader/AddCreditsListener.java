/*
 * Handles the add button of the out-of-credits dialog that DownloadClickListener builds. It writes
 * a chain of random debug log lines and reads one secure system setting through the activity's
 * base context. It passes that value, a decoded string and an empty map to
 * CreditsManager.addFreeCredits, then logs an analytics event.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

final class AddCreditsListener implements DialogInterface.OnClickListener {
	private DownloadClickListener owner;

	AddCreditsListener(DownloadClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SongPlayerActivity activity = owner.activity;
		Context context = owner.activity.getBaseContext();
		
		// The value is 0 to 9, and each nested level subtracts one. For example, rand 5 gives
		// rand1 4, rand2 3 and rand3 2, and calls logCascadeAlpha(1); then 2, 3, 4 and 5 are
		// logged on the way out.
		int rand = (int) (10.0D * Math.random());
		if (rand > 0) {
			int rand1 = rand - 1;
			if (rand1 > 0) {
				int rand2 = rand1 - 1;
				if (rand2 > 0) {
					int rand3 = rand2 - 1;
					if (rand3 > 0) {
						activity.logCascadeAlpha(rand3 - 1);
					}
					Log.e(SongPlayerActivity.decode(SongPlayerActivity.stringBytes[28], SongPlayerActivity.stringBytes[70],
							SongPlayerActivity.stringBytes[70] | 0xb), String.valueOf(rand3));
				}
				Log.e(SongPlayerActivity.decode(SongPlayerActivity.stringBytes[28], SongPlayerActivity.stringBytes[70], 411),
						String.valueOf(rand2));
			}

			Log.e(SongPlayerActivity.decode(SongPlayerActivity.stringBytes[28], SongPlayerActivity.stringBytes[70], 414),
					String.valueOf(rand1));
		}

		Log.e(SongPlayerActivity.decode(SongPlayerActivity.stringBytes[28], SongPlayerActivity.stringBytes[70],
				SongPlayerActivity.stringBytes[4]), String.valueOf(rand));
		ContentResolver resolver = context.getContentResolver();
		byte keyA = SongPlayerActivity.stringBytes[18];
		byte keyB = SongPlayerActivity.stringBytes[136];
		// The setting key comes from SongPlayerActivity.decode over its shared string table, like
		// every other string here.
		String deviceId = Settings.Secure.getString(resolver, SongPlayerActivity.decode(keyA, keyB, keyB | 0xa0));
		HashMap params = new HashMap<>();
		CreditsManager.addFreeCredits(context, SongPlayerActivity.decode(SongPlayerActivity.stringBytes[112],
				SongPlayerActivity.stringBytes[424], 345), deviceId, params);
		FlurryAgent.logEvent(SongPlayerActivity.decode(SongPlayerActivity.stringBytes[210],
				SongPlayerActivity.stringBytes[136], 206));
	}

}
