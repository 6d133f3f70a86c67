package com.melnelix.sdk13.ja.util;

import android.util.Log;

/**
 * The family's log: debug lines and caught exceptions go to the system log under one tag, and
 * logging never throws.
 */
public class Logger {
	private static final String TAG = "sdk13";

	public static void logError(Exception e) {
		Log.w(TAG, String.valueOf(e), e);
	}

	public static void logDebug(Object message) {
		Log.d(TAG, String.valueOf(message));
	}
}
