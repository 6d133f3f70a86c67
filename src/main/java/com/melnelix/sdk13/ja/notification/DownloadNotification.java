/*
 * Shows the status bar notification for a single download and updates it as the task's state and
 * progress change. State and progress events arrive through TaskListener. Progress updates are
 * throttled and posted to the main handler as ProgressNotifyTask. Finishing posts
 * FinishedNotifyTask and OpenFileTask. Every notification uses the account id as both its
 * notification id and PendingIntent request code, so each new one replaces the last.
 */
package com.melnelix.sdk13.ja.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.ServiceDispatcher;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

public class DownloadNotification implements TaskListener {
	
	

	
	Context context;
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	/**
	 * Time of the last progress post. It starts at 0, so the first update always goes through.
	 */
	private  long lastNotifyTime;
	
	Account info;

	/**
	 * The notification object built here is reused by showDownloading and ProgressNotifyTask.
	 * Tapping it starts AdManager.serviceClass with the downloading type and the Account as an
	 * extra.
	 */
	public DownloadNotification(Context context, Account info) {
		this.context = context;
		this.info = info;
		notification = new Notification(android.R.drawable.stat_sys_download,
				info.name, System.currentTimeMillis());
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context, AdManager.serviceClass);

		intent.setType(ServiceDispatcher.type_downloading);

		intent.putExtra(Account.class.getSimpleName(), info);

		pendingIntent = PendingIntent.getService(context, info.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	
		
	}

	static String decode(byte[] bytes) {
		return AppUtils.bytesToString(bytes);
	}





	// 两次进度通知之间至少间隔2秒
	private void throttleNotify(int progress){
		 // Updates closer than 2000 ms to the last accepted one are dropped, not queued. Example:
		 // with updates at 0 ms, 1500 ms and 2100 ms, the one at 1500 ms is lost.
		 if(System.currentTimeMillis()- lastNotifyTime>=2000){
			 lastNotifyTime=System.currentTimeMillis();
			 AdManager.mainHandler.post(new ProgressNotifyTask(this,progress));
		    }
	}
	private static  String progressFormat= decode(new byte[] {})+"0%";
	
	
	String formatProgress(int progress){
		// replaceAll treats the resource string as a regular expression and swaps each match in
		// the template for the percentage number.
		return progressFormat.replaceAll(ResourceUtil.getString(context,202),progress+"");
		
	}

	private void showDownloading() {
		// Makes the ongoing notification non-clearable. ProgressNotifyTask later sets the flags to
		// 0 on this same object.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		String text = decode(new byte[] {});
		
		notification.setLatestEventInfo(context, info.name, text,
				pendingIntent);
		notificationManager.notify(info.id, notification);

	}

	private void showError() {
		// A fresh object with the error icon and no extra flags. It replaces the ongoing
		// notification because it shares the same id.
		Notification notification = new Notification(
				android.R.drawable.stat_notify_error, info.name,
				System.currentTimeMillis());
		String text = decode(new byte[] {});
		notification.setLatestEventInfo(context, info.name, text,
				pendingIntent);
		notificationManager.notify(info.id, notification);

	}

	public void showFinished() {
		// Posted to the main handler rather than built here, because state callbacks may arrive on
		// another thread.
		AdManager.mainHandler.post(new FinishedNotifyTask(this));
		
		
	}

	public void onStateChanged(DownloadTask t, int state) {

		// State 4 finishes the download and opens the file. States 0 and 1 show the ongoing
		// notification. States 3 and 5 show the error. State 2 posts a 0% progress update and
		// reports the start to the SDK. Any other state does nothing.
		switch (state) {
		case 4:
			showFinished();
			AdManager.mainHandler.post(new OpenFileTask(this, t));
			break;
		case 0:
		case 1:
			showDownloading();
			break;
		case 3:
		case 5:
			showError();
			break;
		case 2:
			throttleNotify(0);
			AdManager.sdk.onDownloadStarted(info);
			break;

		}

	}

	public boolean equals(Object object) {
		// Two notifications are equal when their accounts share an id, which matches hashCode.
		return object != null && object instanceof DownloadNotification
				&& ((DownloadNotification) object).info.id == info.id;
	}

	public int hashCode() {
		return info.id;
	}

	public void onProgress(DownloadTask t, long l) {
		// The percentage comes from the task's own byte counts; the long argument is ignored.
		// Example: 512 of 2048 bytes gives 25. Results below 0 become 0, and results above 100
		// become 99.
		int progress = (int) (t.getDownloadedBytes() * 100L / t.getTotalBytes());
		if (progress < 0)
			progress = 0;
		else if (progress > 100)
			progress = 99;
		
		throttleNotify(progress);
	
	}

}
