package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The app's call to ask the user to accept the EULA: shows EulaActivity and hands the answer to
 * the listener (EulaResultReceiver).
 */
public class EulaBroadcaster {
	private final Context context;

	public EulaBroadcaster(Context context) {
		this.context = context;
	}

	public void showEula(EulaListener listener) {
		IntentFilter filter = new IntentFilter(EulaResultReceiver.ACCEPTED);
		filter.addAction(EulaResultReceiver.DECLINED);
		context.registerReceiver(new EulaResultReceiver(this, listener), filter);
		Intent intent = new Intent(context, EulaActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
