package ads.banner;

import android.content.Context;

/**
 * The device's advertising id and limit-ad-tracking flag; a stand-in: none can be had here.
 */
public final class c {
	/** Hears the fetch's result on the main thread. */
	public interface a {
		void a(String id, boolean limitAdTracking);

		void a();
	}

	/** Blocking fetch, off the main thread: the id and flag, or null when it can't be had. */
	public static ValueFlag b(Context context) {
		return null; // stand-in: no advertising-id service can be had here
	}

	/** On the main thread: hands the result to the callback, or tells it of the failure. */
	public static void b(ValueFlag info, a callback) {
		if (info == null || info.getValue() == null) {
			callback.a();
		} else {
			callback.a(info.getValue(), info.isEnabled());
		}
	}
}
