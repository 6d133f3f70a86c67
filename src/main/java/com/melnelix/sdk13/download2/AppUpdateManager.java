package com.melnelix.sdk13.download2;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.zx.download.DownloadManager;
import com.melnelix.sdk13.zx.download.DownloadNotifier;
import com.melnelix.sdk13.zx.download.DownloadTask;
import com.melnelix.sdk13.zx.model.AdItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The offered apps' downloads, their states and the two record lists that RequestStarter
 * reports (list 1 from the screens, list 2).
 */
public class AppUpdateManager {

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay().getHeight();
	}

	/**
	 * Downloads the item's APK (item.b) into its file in the shared folder, resuming a part
	 * already there; DownloadNotifier posts the progress and installs the finished file.
	 */
	public static void startDownload(Context context, AdItem item) {
		DownloadTask task = new DownloadTask(item.b, StorageFiles.getItemFile(item), 1);
		task.setTag(item.id);
		NetUtils.startDownload(context, task, new DownloadNotifier(context, item, null));
	}

	/**
	 * 0 new, 1 downloading, 2 APK downloaded (install), 3 download again (failed or paused), 4
	 * installed (launch).
	 */
	public static int getAppStatus(Context context, AdItem item) {
		if (AppUtils.isPackageExisting(context, item.packageName)) {
			return 4;
		}
		if (StorageFiles.getApkFile(context, item).exists()) {
			return 2;
		}
		List tasks = DownloadManager.getInstance(context).getTasks();
		synchronized (tasks) {
			for (Object task : tasks) {
				if (((DownloadTask) task).getUrl().equals(item.b)) {
					return toAppStatus(((DownloadTask) task).getStatus());
				}
			}
		}
		return 0;
	}

	/** The app status (getAppStatus) of a download task's status. */
	public static int toAppStatus(int taskStatus) {
		switch (taskStatus) {
		case DownloadTask.STATUS_COMPLETED:
			return 2;
		case DownloadTask.STATUS_PAUSED:
		case DownloadTask.STATUS_FAILED:
			return 3;
		default:
			return 1;
		}
	}

	/** Restarts the failed and paused downloads, each with the notifier of its stored item. */
	public static void resumeDownloads(Context context) {
		List tasks = new ArrayList(DownloadManager.getInstance(context).getTasks());
		for (Object o : tasks) {
			DownloadTask task = (DownloadTask) o;
			if (task.getStatus() == DownloadTask.STATUS_FAILED || task.getStatus() == DownloadTask.STATUS_PAUSED) {
				for (int list = 1; list <= 2; list++) {
					AdItem[] items = load(context, list);
					for (int i = 0; items != null && i < items.length; i++) {
						if (task.getUrl().equals(items[i].b)) {
							task.setListener(new DownloadNotifier(context, items[i], null));
						}
					}
				}
				task.start();
			}
		}
	}

	/** Reminds of the downloaded apps that were installed meanwhile, in both lists. */
	public static void notifyDownloadedApps(Context context) {
		new ApkInstaller(1).processItems(context);
		new ApkInstaller(2).processItems(context);
	}

	/** The cache file of item id's image named fileName. */
	public static File buildDownloadFile(Context context, String fileName, int id) {
		return StorageFiles.getCacheFile(id, fileName);
	}

	/** The URL's last segment without '?'. */
	public static String toApkFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1).replace("?", "");
	}

	public static AdItem[] loadInstalledArray(Context context) {
		return load(context, 1);
	}

	public static AdItem[] loadDownloadedArray(Context context) {
		return load(context, 2);
	}

	public static void updateInstalledRecord(Context context, AdItem item) {
		store(context, 1, item, true);
	}

	public static void updateDownloadedRecord(Context context, AdItem item) {
		store(context, 2, item, true);
	}

	public static void removeInstalledRecord(Context context, AdItem item) {
		store(context, 1, item, false);
	}

	public static void removeDownloadedRecord(Context context, AdItem item) {
		store(context, 2, item, false);
	}

	/** The item of package pkg in list 1. */
	public static AdItem findInstalledRecord(Context context, String pkg) {
		return find(context, 1, pkg);
	}

	/** The item of package pkg in list 2. */
	public static AdItem findDownloadedRecord(Context context, String pkg) {
		return find(context, 2, pkg);
	}

	private static AdItem find(Context context, int list, String pkg) {
		AdItem[] items = load(context, list);
		for (int i = 0; items != null && i < items.length; i++) {
			if (TextUtils.equals(pkg, items[i].packageName)) {
				return items[i];
			}
		}
		return null;
	}

	/** List 1 or 2 from its private file, or null when there is none. */
	private static synchronized AdItem[] load(Context context, int list) {
		File file = context.getFileStreamPath("records" + list);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (AdItem[]) in.readObject();
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	/** Replaces the list's item of the same package with item (keep) or drops it. */
	private static synchronized void store(Context context, int list, AdItem item, boolean keep) {
		List items = new ArrayList();
		AdItem[] stored = load(context, list);
		for (int i = 0; stored != null && i < stored.length; i++) {
			if (!TextUtils.equals(item.packageName, stored[i].packageName)) {
				items.add(stored[i]);
			}
		}
		if (keep) {
			items.add(item);
		}
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("records" + list, Context.MODE_PRIVATE))) {
			out.writeObject(items.toArray(new AdItem[items.size()]));
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}
}
