/*
 * Opens a finished download's file for the account's package, and runs on the main handler after
 * state 4.
 */
package com.melnelix.sdk13.ja.notification;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.util.AppUtils;

 class OpenFileTask implements Runnable {
	
	final DownloadNotification notification;
	final DownloadTask task;

	OpenFileTask(DownloadNotification notification, DownloadTask task) {
		this.notification = notification;
		this.task = task;
	}

	public void run() {
		// Uses the task's file path and the package name from the notification's Account.
		AppUtils.openFile(notification.context, task.getFile().getPath(),
				notification.info.packageName);
	
	}

}
