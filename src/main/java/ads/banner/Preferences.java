/*
 * Picks a SharedPreferences store on each call and reads or writes one value in it. The shorter
 * overloads and both boolean methods always use the default store, so a string written under a
 * named file is seen only by reads that give the same name.
 */
package ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in a named preferences file, or, without a name, in the app's
 * default preferences file.
 */
public class Preferences {

	/**
	 * A null name selects the default file; any other name opens a private file of that name.
	 */
	private static SharedPreferences store(Context context, String prefsName) {
		if (prefsName == null) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String prefsName, String key, String defaultValue) {
		// Returns defaultValue when the key is absent.
		return store(context, prefsName).getString(key, defaultValue);
	}

	public static void setString(Context context, String prefsName, String key, String value) {
		SdkUtils.saveChanges(store(context, prefsName).edit().putString(key, value));
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getString(context, null, key, defaultValue);
	}

	public static void setString(Context context, String key, String value) {
		setString(context, null, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return store(context, null).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SdkUtils.saveChanges(store(context, null).edit().putBoolean(key, value));
	}
}
