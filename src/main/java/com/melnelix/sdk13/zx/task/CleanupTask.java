/*
 * Task whose perform only calls AppUpdateManager.notifyDownloadedApps; the Intent passed to the
 * constructor is ignored.
 */
package com.melnelix.sdk13.zx.task;

import android.content.Context;
import android.content.Intent;

import com.melnelix.sdk13.download2.AppUpdateManager;

public class CleanupTask implements Task {

	private Context context;

	public CleanupTask(Context context, Intent intent) {
		this.context = context;
	}

	@Override
	public void perform() {
		AppUpdateManager.notifyDownloadedApps(context);
	}
}
