package com.melnelix.sdk13.zx.task;

import com.melnelix.sdk13.download2.RecordStore;

import java.util.Timer;
import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
	final TaskCompletionHandler owner;
	final RecordStore retryHelper;
	final Timer timer;

	RetryTimerTask(TaskCompletionHandler owner, RecordStore retryHelper, Timer timer) {
		super();
		this.owner = owner;
		this.retryHelper = retryHelper;
		this.timer = timer;
	}

	@Override
	public void run() {
		retryHelper.addRecord(owner.packageName);
		// The task runs once; its timer's thread ends with it.
		timer.cancel();
	}
}
