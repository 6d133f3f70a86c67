package ads.banner;

import android.util.Log;

/**
 * Writes the family's log lines to the Android log under one tag; levels are the
 * android.util.Log constants.
 */
public final class Logger {
	private static final String TAG = "ads.banner";

	public static void log(int level, String message) {
		Log.println(level, TAG, message);
	}

	public static void log(int level, String message, Throwable t) {
		Log.println(level, TAG, message + '\n' + Log.getStackTraceString(t));
	}
}
