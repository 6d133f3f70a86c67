package ads.banner;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's advertising id and limit-ad-tracking flag, from Google Play services' advertising-id client.
 */
public final class AdvertisingIdFetcher {
	/** Hears the fetch's result on the main thread. */
	public interface Callback {
		void onAdInfoFetched(String id, boolean limitAdTracking);

		void onAdInfoFetchError();
	}

	/** Blocking fetch, off the main thread: the id and flag, or null when the fetch fails. */
	public static ValueFlag fetch(Context context) {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			return new ValueFlag(info.getId(), info.isLimitAdTrackingEnabled());
		} catch (Exception e) {
			return null;
		}
	}

	/** On the main thread: hands the result to the callback, or tells it of the failure. */
	public static void deliver(ValueFlag info, Callback callback) {
		if (info == null || info.getValue() == null) {
			callback.onAdInfoFetchError();
		} else {
			callback.onAdInfoFetched(info.getValue(), info.isEnabled());
		}
	}
}
