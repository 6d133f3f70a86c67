/*
 * Thread factory for TaskExecutor's pool that names threads by an atomic counter starting at 1, so
 * they are called "1", "2", "3" and so on.
 */
package com.melnelix.sdk13.zx.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
	
	private AtomicInteger threadCounter;
	final TaskExecutor pool;

	NamedThreadFactory(TaskExecutor pool) {
	    this.pool = pool;
	    this.threadCounter = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "" + threadCounter.getAndIncrement());
		return thread;
	}
}
