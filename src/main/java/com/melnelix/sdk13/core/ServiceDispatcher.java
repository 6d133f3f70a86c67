package com.melnelix.sdk13.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnelix.sdk13.ja.util.DownloadManager;
import com.melnelix.sdk13.model.Account;

/**
 * The service that the family's notifications open. Either type hands the offer to
 * startDownload, which starts or resumes its download, or opens the file once it is complete.
 */
public class ServiceDispatcher extends Service {
	public static String type_downloading = "sdk13/downloading";
	public static String type_download_finished = "sdk13/download_finished";

	public int onStartCommand(Intent intent, int flags, int startId) {
		Account account = intent == null ? null : (Account) intent.getSerializableExtra(Account.class.getSimpleName());
		if (account != null) {
			AdManager.init(this);
			DownloadManager.startDownload(this, account);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
