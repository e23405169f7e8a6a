/*
 * Serves as the program's entry point. main runs the launch test through JUnitCore, prints each
 * failure's trace and LAUNCH OK or LAUNCH FAILED, and exits with 0 or 1. The test starts the
 * service before the activity, so the binder is registered before the Downloads tab binds. It then
 * selects each action-bar tab in turn, printing the visible view tree after each, and finally
 * prints any dialog still showing.
 */
package com.zenlara.TeluguSongsDownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: launches MainActivity under Robolectric, its host here, selects each tab
 * and prints what the screen shows. The host's part is done here: it creates the DownloadService
 * that MainActivity starts and hands its binder to the Downloads tab's bindService.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static void main(String[] args) {
		// JUnitCore honours the @RunWith annotation, so even when started from main the test runs
		// under Robolectric with Android shadows.
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
		// The exit code lets a caller tell success from failure without parsing the output.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Creates and starts the service, and hands its binder to whoever binds it. */
	public static DownloadService startService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DownloadService.class);
		// The service is created, then given startCommand with flags 0 and start id 1, as a
		// startService call would cause.
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
		// With the binder registered for this component, any later bindService for DownloadService
		// connects to this same instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(intent));
		return service;
	}

	@Test
	public void launch() {
		startService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle runs work posted during creation before the first tab is selected.
		shadowOf(Looper.getMainLooper()).idle();
		for (int tab = 0; tab < activity.getSupportActionBar().getTabCount(); tab++) {
			activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(tab));
			// Idling after each selection lets the pager switch pages before the tree is printed.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("== " + activity.getTitle() + ", tab " + activity.getSupportActionBar().getTabAt(tab).getText()
					+ " selected, page " + ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem() + " shown");
			print(activity.getWindow().getDecorView(), "");
		}
		// Only the latest dialog is looked at, and only if it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog on top");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views with an id of 0 or less, such as View.NO_ID, are printed without a name.
		String name = view.getId() > 0 ? " " + idName(view) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + name + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return Integer.toHexString(view.getId());
		}
	}
}
