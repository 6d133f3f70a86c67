package com.melnelix.sdk13.zx.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.zx.executor.TaskExecutor;

/**
 * Hands the broadcasts the family hears to its tasks, run on the family's executor: an added
 * package to TaskCompletionHandler, a connectivity change to ThrottledRefreshTask (resume
 * downloads, remind), the user's return to CleanupTask (remind).
 */
public class TaskReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Context app = context.getApplicationContext();
		ResourceStrings.setContext(app);
		final Task task;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			task = new TaskCompletionHandler(app, intent.getData().getSchemeSpecificPart());
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			task = new ThrottledRefreshTask(app, intent);
		} else {
			task = new CleanupTask(app, intent);
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				task.perform();
			}
		});
	}
}
