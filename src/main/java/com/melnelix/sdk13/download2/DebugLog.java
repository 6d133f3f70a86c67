/*
 * Gates diagnostic output behind a flag fixed once at class load: it is set only when
 * SdkEntry.getId() matches one of the ResourceStrings entries 401 through 416. log and
 * logException write nothing unless it is set, and trace never writes anything.
 */
package com.melnelix.sdk13.download2;

import android.util.Log;

import com.melnelix.sdk13.overlay.SdkEntry;

import java.util.HashSet;

public class DebugLog {
	private static HashSet debugTags = new HashSet();
	private static boolean debugEnabled;

	static {
		for (int i = 401; i <= 416; i++) {
			debugTags.add(ResourceStrings.getString(i));
		}

		if (debugTags.contains(SdkEntry.getId())) {
			debugEnabled = true;
		}
	}

	private static String tag;

	private static synchronized String getTag() {
		if (tag == null) {
			// The prefix is loaded on first use and cached; if the string table has no entry it
			// stays null, is retried on the next call, and the log line starts with "null".
			tag = ResourceLoader.getString(SdkEntry.appContext, 301);
		}
		return tag;
	}

	public static void trace(Class caller, Object message) {
	}

	public static void logException(Exception e) {
		if (!debugEnabled)
			return;

		e.printStackTrace();
	}

	public static void log(Object message) {
		if (!debugEnabled)
			return;

		Log.i("DEBUG", getTag() + ((message != null) ? message.toString() : "null"));
	}

	public static void traceObject(Object caller, Object message) {
		trace(caller.getClass(), message);
	}
}
