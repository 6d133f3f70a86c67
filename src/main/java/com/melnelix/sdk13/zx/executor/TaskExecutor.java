/*
 * Lazily created single executor whose execute hands each Runnable to a cached thread pool; idle
 * threads are reused, and new ones, named by NamedThreadFactory, are created when none is free.
 */
package com.melnelix.sdk13.zx.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {
	private ThreadFactory threadFactory;
	private ExecutorService executor;
	private static TaskExecutor instance = null;

	private TaskExecutor() {
		threadFactory = new NamedThreadFactory(this);
		executor = Executors.newCachedThreadPool(threadFactory);
	}

	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}
}
