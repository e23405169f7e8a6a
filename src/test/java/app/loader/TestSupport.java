package app.loader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenlara.TeluguSongsDownloader.Launch;
import com.zenlara.TeluguSongsDownloader.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app as its host does, and reads the values that the app's own decoders make. */
final class TestSupport {
	private TestSupport() {
	}

	/** Starts the download service the way the host does, then MainActivity. */
	static ActivityController<MainActivity> start() {
		Launch.startService();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	static MainActivity launch() {
		return start().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass on the main thread and background work run until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The stored credits' key, as the Downloads tab reads it. */
	static String creditsKey() {
		return DownloadListFragment.decode(-DownloadListFragment.payload[62], 252, DownloadListFragment.payload[51]);
	}

	/** Opens the song screen as tapping a search result does. */
	static SongPlayerActivity openSong(MainActivity main, String title, String url, String source) {
		return songScreen(main, title, url, source).get();
	}

	static ActivityController<SongPlayerActivity> songScreen(MainActivity main, String title, String url, String source) {
		SearchFragment search = (SearchFragment) field(MainActivity.class, "searchFragment", main);
		search.adapter = search.new ResultAdapter(main, 0);
		search.adapter.items.add(search.new SearchResult(title, url, source, "", 1));
		search.setListAdapter(search.adapter);
		search.onListItemClick(search.getListView(), null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<SongPlayerActivity> song = Robolectric.buildActivity(SongPlayerActivity.class, intent).setup();
		idle();
		return song;
	}

	/** Calls a private static decoder of the first commit with the caller's arguments. */
	static String decoded(Class<?> owner, String name, int... args) {
		try {
			for (Method method : owner.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					method.setAccessible(true);
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						values[i] = args[i];
					}
					return (String) method.invoke(null, values);
				}
			}
			throw new AssertionError("no " + name);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** An entry of a private table of the first commit. */
	static byte table(Class<?> owner, String name, int index) {
		return ((byte[]) field(owner, name, null))[index];
	}

	static Object field(Class<?> owner, String name, Object target) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
