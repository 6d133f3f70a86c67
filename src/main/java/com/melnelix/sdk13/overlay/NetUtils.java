package com.melnelix.sdk13.overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.zx.download.DownloadTaskListener;
import com.melnelix.sdk13.zx.download.DownloadManager;
import com.melnelix.sdk13.zx.download.DownloadTask;

/**
 * Starts downloads and posts the family's notifications.
 */
public class NetUtils {
	private static final String CHANNEL = "sdk13.zx";

	/** Hands the task to the download manager, which tracks and runs it, and reports to listener. */
	public static void startDownload(Context context, DownloadTask task, DownloadTaskListener listener) {
		DownloadManager.getInstance(context);
		task.setListener(listener);
		task.retryIfPossible();
	}

	/**
	 * Posts n under notifyId with the title and text; a tap starts intent. flags are added to the
	 * notification's flags, defaults (Notification.DEFAULT_ALL for all) set its sound, vibration and lights.
	 */
	public static void showNotification(Context context, Notification n, String title, String text, int flags, Intent intent, int notifyId, int defaults) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL,
				context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		Notification shown = Notification.Builder.recoverBuilder(context, n).setChannelId(CHANNEL)
				.setContentTitle(title).setContentText(text).setDefaults(defaults)
				.setContentIntent(PendingIntent.getActivity(context, notifyId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		shown.flags |= flags;
		manager.notify(notifyId, shown);
	}
}
