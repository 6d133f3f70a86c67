package com.melnelix.sdk13.zx.download;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.download2.StatusFiles;
import com.melnelix.sdk13.download2.StorageFiles;
import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.zx.model.AdItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hears one download. With a handler it fetches a screen's image and tells the handler the
 * finished file. Without one it fetches the item's APK: it tells every added listener the item's
 * app status, posts the progress and finish notifications under the item's notifyId, and on
 * finishing copies the APK to the private folder, marks the item downloaded (state 3) and opens
 * the installer.
 */
public class DownloadNotifier implements DownloadTaskListener {
	private static List listeners = new ArrayList();
	private Context context;
	private AdItem item;
	private Handler handler;
	private long lastShown;

	public DownloadNotifier(Context context, AdItem item, Handler handler) {
		this.context = context;
		this.item = item;
		this.handler = handler;
	}

	public static void addListener(Handler listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static void removeListener(Handler listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public void onStatusChanged(DownloadTask task, int status) {
		if (handler != null) {
			if (status == DownloadTask.STATUS_COMPLETED) {
				Message msg = handler.obtainMessage();
				msg.getData().putInt("tag", item.id);
				msg.getData().putString(ResourceStrings.getString(118), task.getFile().getAbsolutePath());
				msg.sendToTarget();
			}
			return;
		}
		synchronized (listeners) {
			for (Object listener : listeners) {
				Message msg = ((Handler) listener).obtainMessage();
				msg.getData().putInt(ResourceStrings.getString(85), item.id);
				msg.getData().putInt(ResourceStrings.getString(21), AppUpdateManager.toAppStatus(status));
				msg.sendToTarget();
			}
		}
		if (status == DownloadTask.STATUS_COMPLETED) {
			File apk = StorageFiles.getApkFile(context, item);
			StatusFiles.copyFile(task.getFile(), apk);
			item.state = 3;
			if (AppUpdateManager.findInstalledRecord(context, item.packageName) != null) {
				AppUpdateManager.updateInstalledRecord(context, item);
			}
			if (AppUpdateManager.findDownloadedRecord(context, item.packageName) != null) {
				AppUpdateManager.updateDownloadedRecord(context, item);
			}
			show(android.R.drawable.stat_sys_download_done, apk.getName(), Notification.FLAG_AUTO_CANCEL, AppUtils.createViewIntent(context, apk), 100);
			AppUtils.openFile(context, apk.getPath(), item.packageName);
		} else if (status == DownloadTask.STATUS_FAILED) {
			show(android.R.drawable.stat_notify_error, percent(task) + "%", Notification.FLAG_AUTO_CANCEL, new Intent(), percent(task));
		} else {
			onProgressChanged(task, 0);
		}
	}

	/** Shows the progress at most once a second. */
	@Override
	public void onProgressChanged(DownloadTask task, long bytes) {
		if (handler == null && System.currentTimeMillis() - lastShown >= 1000) {
			lastShown = System.currentTimeMillis();
			show(android.R.drawable.stat_sys_download, percent(task) + "%", Notification.FLAG_ONGOING_EVENT, new Intent(), percent(task));
		}
	}

	private static int percent(DownloadTask task) {
		long total = task.getTotalSize();
		return total > 0 ? (int) (task.getDownloadedSize() * 100 / total) : 0;
	}

	private void show(int icon, String text, int flags, Intent intent, int percent) {
		Notification n = new Notification.Builder(context).setSmallIcon(icon).setWhen(System.currentTimeMillis())
				.setOnlyAlertOnce(true).setProgress(100, percent, false).build();
		NetUtils.showNotification(context, n, item.name, text, flags, intent, item.notifyId, 0);
	}
}
