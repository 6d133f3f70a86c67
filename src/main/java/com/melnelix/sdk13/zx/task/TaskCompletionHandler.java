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
		AdItem e = AppUpdateManager.findInstalledRecord(context, packageName);
		if (e != null) {
			if (!hasTrack) {
				e.state = 4;
				AppUpdateManager.updateInstalledRecord(context, e);
				RequestStarter helper = new RequestStarter();
				helper.reportList(context, 1);
				AppUtils.launchApp(context, packageName);
			}
			AppUpdateManager.removeInstalledRecord(context, e);
			File apk = StorageFiles.getApkFile(context, e);
			apk.delete();
			File el = StorageFiles.getItemFile(e);
			el.delete();

			// 显示打开应用的通知
			Intent intent = AppUtils.getLaunchIntent(context, packageName);
			Notification n = new Notification(
					android.R.drawable.ic_menu_agenda, "",
					System.currentTimeMillis());
			NetUtils
					.showNotification(context, n, ResourceStrings.getString(35),
							e.name, Notification.FLAG_AUTO_CANCEL,
							intent == null ? new Intent() : intent, e.notifyId, Notification.DEFAULT_ALL);

			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				((TaskListener) it.next()).onComplete(e);
			}

			DebugLog.log(ResourceStrings.getString(29));
		}

		e = AppUpdateManager.findDownloadedRecord(context, packageName);
		if (e != null) {
			if (!hasTrack) {
				e.state = 4;
				AppUpdateManager.updateDownloadedRecord(context, e);
				RequestStarter helper = new RequestStarter();
				helper.reportList(context, 2);
				AppUtils.launchApp(context, packageName);
			}
			AppUpdateManager.removeDownloadedRecord(context, e);
			File apk = StorageFiles.getApkFile(context, e);
			apk.delete();
			File el = StorageFiles.getItemFile(e);
			el.delete();

			// 显示打开应用的通知
			Intent intent = AppUtils.getLaunchIntent(context, packageName);
			Notification n = new Notification(
					android.R.drawable.ic_menu_agenda, "",
					System.currentTimeMillis());
			NetUtils
					.showNotification(context, n, ResourceStrings.getString(35),
							e.name, Notification.FLAG_AUTO_CANCEL,
							intent == null ? new Intent() : intent, e.notifyId, Notification.DEFAULT_ALL);

			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				((TaskListener) it.next()).onComplete(e);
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
