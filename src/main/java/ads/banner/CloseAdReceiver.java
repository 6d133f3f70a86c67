package ads.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseAdReceiver extends BroadcastReceiver {
	final DisplayTimeoutTask timeoutTask;

	CloseAdReceiver(DisplayTimeoutTask displayTimeoutTask) {
		this.timeoutTask = displayTimeoutTask;
	}

	// Finishes the splash once the ad activity confirms it was closed
	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregisters first so a repeated broadcast cannot finish the splash twice.
		context.unregisterReceiver(this);
		this.timeoutTask.splash.finishSplash();
	}

}
