package app.loader;

/**
 * Loads the classes that the app reaches by name.
 */
public final class ReflectionHelper {
	private ReflectionHelper() {
	}

	public static Class loadClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
