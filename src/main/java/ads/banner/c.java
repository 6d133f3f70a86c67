package ads.banner;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id and limit-ad-tracking flag, from Google Play services' advertising-id client.
 */
public final class c {
	/** Hears the fetch's result on the main thread. */
	public interface a {
		void a(String id, boolean limitAdTracking);

		void a();
	}

	/** Blocking fetch, off the main thread: the id and flag, or null when the fetch fails. */
	public static ValueFlag b(Context context) {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			return new ValueFlag(info.getId(), info.isLimitAdTrackingEnabled());
		} catch (Exception e) {
			return null;
		}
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
