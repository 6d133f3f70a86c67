/*
 * Writes one throttled progress update into the shared download notification on the main thread.
 */
package com.melnelix.sdk13.ja.notification;

 class ProgressNotifyTask implements Runnable {
    	final DownloadNotification notification;
    	final int progress;
		ProgressNotifyTask(DownloadNotification notification,int progress){
			this.notification = notification;
			this.progress=progress;
		}
		public void run() {
			String text=notification.formatProgress(progress);
		
			// Setting the flags to 0 removes the non-clearable flag that showDownloading set.
			// While progress is shown, the notification can be cleared.
			notification.notification.flags = 0;
			notification.notification.setLatestEventInfo(notification.context,
					notification.info.name, text, notification.pendingIntent);
			// Reuses the shared Notification object and the account id, so the ongoing entry is
			// updated in place.
			notification.notificationManager.notify(notification.info.id,
					notification.notification);
		}
    	
    }
