package com.melnelix.sdk13.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melnelix.sdk13.download.DownloadManager;
import com.melnelix.sdk13.ja.util.Logger;
import com.melnelix.sdk13.model.Account;

/**
 * The family's core: the application context, the main-thread handler, the service its
 * notifications open, and the instance that hears of started downloads.
 */
public class AdManager {
	public static Context appContext;
	public static Handler mainHandler;
	public static Class serviceClass;
	public static AdManager sdk;

	/** Boots the family: the fields above, then the download queue kept in the database. */
	public static synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		mainHandler = new Handler(Looper.getMainLooper());
		serviceClass = ServiceDispatcher.class;
		sdk = new AdManager();
		try {
			DownloadManager.getOrCreate(appContext);
		} catch (RuntimeException e) {
			// The queue's database is named by string 21 of the hidden "kfv" strings; without it
			// the database can't open, the downloads stop there and the app's start goes on.
			Logger.logError(e);
		}
	}

	public void onDownloadStarted(Account account) {
		Logger.logDebug("download started: " + account.name);
	}
}
