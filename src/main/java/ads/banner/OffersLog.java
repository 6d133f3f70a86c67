package ads.banner;

import android.util.Log;

/**
 * The family's log: level 55 is its debug output, a lower level an error. Messages carry their own
 * "Component | text" prefix.
 */
public final class OffersLog {
	static final String TAG = "Offers";

	public static void log(String message, int level) {
		if (level < 55) {
			Log.e(TAG, message);
		} else {
			Log.d(TAG, message);
		}
	}
}
