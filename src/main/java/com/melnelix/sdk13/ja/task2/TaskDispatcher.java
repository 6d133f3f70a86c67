package com.melnelix.sdk13.ja.task2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs callbacks off the calling thread, on one shared pool. */
public class TaskDispatcher {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void post(final Callback callback) {
		executor.execute(new Runnable() {
			public void run() {
				callback.execute();
			}
		});
	}
}
