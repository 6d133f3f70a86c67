package ads.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DismissActivityReceiver extends BroadcastReceiver{
	/**
	 * The activity that the broadcast finishes (AdOverlayActivity); until it is set, a broadcast
	 * only logs.
	 */
	private Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent){
		Logger.log(Log.VERBOSE, "DismissActivityBroadcastReceiver::onReceive - action = ["+intent.getAction()+"]" );
		// A null activity is skipped, so a broadcast before binding only logs.
		if(activity!=null)
			activity.finish();

	}


}
