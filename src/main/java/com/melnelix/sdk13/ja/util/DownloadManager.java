/*
 * Builds the task from the account's URL and ApkFiles target, adds the notification listener, then
 * starts it.
 */
package com.melnelix.sdk13.ja.util;

import android.content.Context;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.notification.DownloadNotification;
import com.melnelix.sdk13.model.Account;

/** Starts an offer's app download, resumable, with its progress notification. */
public class DownloadManager {
	public static void startDownload(Context context, Account account) {
		com.melnelix.sdk13.download.DownloadManager.getOrCreate(context);
		// The target is null when downloadUrl is empty or ends in '/', as ApkFiles then finds no
		// name.
		DownloadTask task = new DownloadTask(account.downloadUrl, ApkFiles.getApkFile(account), 1);
		task.addListener(new DownloadNotification(context, account));
		task.start();
	}
}
