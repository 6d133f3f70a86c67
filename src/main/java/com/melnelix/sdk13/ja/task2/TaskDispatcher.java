package com.melnelix.sdk13.ja.task2;

import com.melnelix.sdk13.zx.executor.TaskExecutor;

/** Runs callbacks off the calling thread, on the shared task executor. */
public class TaskDispatcher {
	public static void post(final Callback callback) {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				callback.execute();
			}
		});
	}
}
