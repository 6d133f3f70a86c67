package ads.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DismissActivityReceiver extends BroadcastReceiver{
	/**
	 * Never assigned here, so onReceive only logs unless something else sets it.
	 */
	private Activity activity;

	@Override
	public void onReceive(Context context, Intent intent){
		Logger.log(Log.VERBOSE, "DismissActivityBroadcastReceiver::onReceive - action = ["+intent.getAction()+"]" );
		// A null activity is skipped, so a broadcast before binding only logs.
		if(activity!=null)
			activity.finish();

	}


}
