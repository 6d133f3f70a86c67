package com.melnelix.sdk13.zx.task;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.DebugLog;
import com.melnelix.sdk13.download2.RecordStore;
import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.download2.StorageFiles;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.network.RequestStarter;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

public class TaskCompletionHandler implements Task {
	private static Set listeners = new HashSet();
	String packageName;
	private Context context;

	public TaskCompletionHandler(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	public static void addListener(TaskListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(TaskListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void perform() {
		RecordStore rhelper = new RecordStore();
		boolean hasTrack = rhelper.hasRecord(packageName);
		AdItem item = AppUpdateManager.findInstalledRecord(context, packageName);
		if (item != null) {
			if (!hasTrack) {
				item.state = 4;
				AppUpdateManager.updateInstalledRecord(context, item);
				RequestStarter helper = new RequestStarter();
				helper.reportList(context, 1);
				AppUtils.launchApp(context, packageName);
			}
			AppUpdateManager.removeInstalledRecord(context, item);
			File apk = StorageFiles.getApkFile(context, item);
			apk.delete();
			File itemFile = StorageFiles.getItemFile(item);
			itemFile.delete();

			// 显示打开应用的通知
			Intent intent = AppUtils.getLaunchIntent(context, packageName);
			Notification n = new Notification(
					android.R.drawable.ic_menu_agenda, "",
					System.currentTimeMillis());
			NetUtils
					.showNotification(context, n, ResourceStrings.getString(35),
							item.name, Notification.FLAG_AUTO_CANCEL,
							intent == null ? new Intent() : intent, item.notifyId, Notification.DEFAULT_ALL);

			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				((TaskListener) it.next()).onComplete(item);
			}

			DebugLog.log(ResourceStrings.getString(29));
		}

		item = AppUpdateManager.findDownloadedRecord(context, packageName);
		if (item != null) {
			if (!hasTrack) {
				item.state = 4;
				AppUpdateManager.updateDownloadedRecord(context, item);
				RequestStarter helper = new RequestStarter();
				helper.reportList(context, 2);
				AppUtils.launchApp(context, packageName);
			}
			AppUpdateManager.removeDownloadedRecord(context, item);
			File apk = StorageFiles.getApkFile(context, item);
			apk.delete();
			File itemFile = StorageFiles.getItemFile(item);
			itemFile.delete();

			// 显示打开应用的通知
			Intent intent = AppUtils.getLaunchIntent(context, packageName);
			Notification n = new Notification(
					android.R.drawable.ic_menu_agenda, "",
					System.currentTimeMillis());
			NetUtils
					.showNotification(context, n, ResourceStrings.getString(35),
							item.name, Notification.FLAG_AUTO_CANCEL,
							intent == null ? new Intent() : intent, item.notifyId, Notification.DEFAULT_ALL);

			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				((TaskListener) it.next()).onComplete(item);
			}

			DebugLog.log(ResourceStrings.getString(30));
		}

		if (!hasTrack) {
			Timer timer = new Timer();
			timer.schedule(new RetryTimerTask(this, rhelper, timer),
					new Random().nextInt(1000 * 5) + 1000 * 2);
		}
	}
}
