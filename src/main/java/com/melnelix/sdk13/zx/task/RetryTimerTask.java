/*
 * Timer task from TaskCompletionHandler that, when fired, adds the handler's taskId to the
 * RecordStore, so later runs for that id find a record.
 */
package com.melnelix.sdk13.zx.task;

import com.melnelix.sdk13.download2.RecordStore;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
	final TaskCompletionHandler owner;
	final RecordStore retryHelper;

	RetryTimerTask(TaskCompletionHandler owner, RecordStore retryHelper) {
		super();
		this.owner = owner;
		this.retryHelper = retryHelper;
	}

	@Override
	public void run() {
		retryHelper.addRecord(owner.taskId);
	}
}
