/*
 * Task that resumes pending downloads and then notifies about downloaded apps, at most once per
 * 5000 ms across all instances because lastRunTime is static; the first call always runs, and the
 * Intent is ignored.
 */
package com.melnelix.sdk13.zx.task;

import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.download2.AppUpdateManager;

public class ThrottledRefreshTask implements Task {

	private Context context;
	private static long lastRunTime = 0;

	public ThrottledRefreshTask(Context context, Intent intent) {
		this.context = context;
	}

	@Override
	public void perform() {
		if (System.currentTimeMillis() - lastRunTime >= 5 * 1000) {
			lastRunTime = System.currentTimeMillis();
			AppUpdateManager.resumeDownloads(context);
			AppUpdateManager.notifyDownloadedApps(context);
		}
	}
}
