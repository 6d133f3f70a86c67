package com.melnelix.sdk13.download2;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.network.RequestStarter;

import java.io.File;

/**
 * Scans stored item records for packages now present on the device and raises one notification per
 * matching item whose local file still exists.
 */
public class ApkInstaller {
	private int mode;
	private int targetStatus;

	public ApkInstaller(int mode) {
		this.mode = mode;
		// Both branches set the same value, so only items with state equal to 3 are processed in
		// either mode.
		if (mode == 1) {
			this.targetStatus = 3;
		} else
			this.targetStatus = 3;
	}

	private void installItem(Context context, AdItem item) {
		if (this.mode == 1) {
			// Setting state to 4 moves the item past targetStatus, so a later processItems pass skips
			// it.
			item.state = 4;
			AppUpdateManager.updateInstalledRecord(context, item);
			new RequestStarter().reportList(context, 1);
		} else {
			item.state = 4;
			AppUpdateManager.updateDownloadedRecord(context, item);
			new RequestStarter().reportList(context, 2);
		}
	}

	private void showNotification(Context context, AdItem item) {
		Notification n = new Notification(
				android.R.drawable.ic_menu_agenda,
				"",
				System.currentTimeMillis());

		String pkg = item.packageName;
		Intent selectIntent = AppUtils.getLaunchIntent(context, pkg);
		if (selectIntent == null) {
			selectIntent = new Intent();
		}

		NetUtils.showNotification(context, n,
				ResourceStrings.getString(35),
				item.name, Notification.FLAG_AUTO_CANCEL, selectIntent, item.notifyId, Notification.DEFAULT_ALL);
	}

	/**
	 * Returns without work when the stored array is null; each item needs installed package, state
	 * equal to targetStatus and an existing file.
	 */
	public void processItems(Context context) {
		AdItem[] list;
		if (this.mode == 1)
			list = AppUpdateManager.loadInstalledArray(context);
		else
			list = AppUpdateManager.loadDownloadedArray(context);

		if (list == null) {
			return;
		}

		RecordStore record = new RecordStore();

		for (AdItem item : list) {
			String pkg = item.packageName;
			boolean installed = AppUtils.isPackageExisting(context,
					pkg);
			if ((installed) && (item.state == this.targetStatus)) {
				File file = StorageFiles.getItemFile(item);
				if ((file != null) && (file.exists())) {
					// The record is checked before the file is deleted and added afterwards, so
					// each package is appended to the record file at most once.
					boolean has = record.hasRecord(pkg);
					showNotification(context, item);
					file.delete();
					installItem(context, item);
					if (!has)
						record.addRecord(pkg);
				}
			}
		}
	}
}
