package com.melnelix.sdk13.overlay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.zx.download.DownloadManager;

/**
 * The entry of the floating carousel family: the host's context and activity, and its boot.
 */
public class SdkEntry {
	public static Context appContext;
	/** The host's activity, which the screens open with an item's link. */
	public static Class mainActivityClass;

	/**
	 * Boots the family from the host's activity: the strings' context first, then the host's
	 * fields, then the download tasks restored from their database.
	 */
	public static void start(Context context) {
		ResourceStrings.setContext(context.getApplicationContext());
		appContext = context.getApplicationContext();
		mainActivityClass = context.getClass();
		try {
			DownloadManager.getInstance(context);
		} catch (RuntimeException e) {
			Log.w("SdkEntry", "download tasks not restored", e);
		}
	}

	/** The host app's id: its package name. */
	public static String getId() {
		return appContext == null ? null : appContext.getPackageName();
	}

	public static void launchMainActivity() {
		Intent intent = new Intent(appContext, mainActivityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}
}
