/*
 * Replaces a download's notification with a finished one, and runs on the main handler when
 * DownloadNotification reports state 4.
 */
package com.melnelix.sdk13.ja.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.ServiceDispatcher;
import com.melnelix.sdk13.model.Account;

 class FinishedNotifyTask implements Runnable {
		final DownloadNotification owner;
		

		FinishedNotifyTask(DownloadNotification owner){
			this.owner=owner;
			
	
		}
		
		public void run() {
			Notification notification = new Notification(
					android.R.drawable.stat_sys_download_done,
					owner.info.name, System.currentTimeMillis());
			// The intent carries the finished type. Because the type takes part in PendingIntent
			// matching, this gives a PendingIntent separate from the downloading one, even though
			// the request code is the same.
			Intent intent = new Intent(owner.context,
					AdManager.serviceClass);

			intent.setType(ServiceDispatcher.type_download_finished);

			// The finished notification cannot be cleared by the user.
			notification.flags |= Notification.FLAG_NO_CLEAR;
			intent.putExtra(Account.class.getSimpleName(),
					owner.info);
			String text = DownloadNotification.decode(new byte[] {});
			PendingIntent pendingIntent = PendingIntent.getService(
					owner.context, owner.info.id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(owner.context,owner.info.name,
					text, pendingIntent);
			// Uses the account id, so it takes the place of the ongoing or error notification for
			// the same download.
			owner.notificationManager.notify(
					owner.info.id, notification);
			
		
		}
		
	}
