package ads.banner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the device's advertising id and limit-ad-tracking flag from the Google Play services
 * advertising-id service (by its binder interface); none without Play services.
 */
public final class c {
	/** Hears the fetch's result on the main thread. */
	public interface a {
		void a(String id, boolean limitAdTracking);

		void a();
	}

	private static final String PLAY_SERVICES = "com.google.android.gms";
	private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	/** Blocking fetch, off the main thread: the id and flag, or null when it can't be had. */
	public static ValueFlag b(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
		} catch (Exception e) {
			y.a("AdvertisingId | no Play services", 55);
			return null;
		}
		final LinkedBlockingQueue<IBinder> bound = new LinkedBlockingQueue<IBinder>(1);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				bound.offer(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(PLAY_SERVICES);
		try {
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				return null;
			}
			IBinder service = bound.poll(10, TimeUnit.SECONDS);
			if (service == null) {
				return null;
			}
			Parcel id = call(service, 1, false);
			Parcel limited = call(service, 2, true);
			ValueFlag result = new ValueFlag(id.readString(), limited.readInt() != 0);
			id.recycle();
			limited.recycle();
			return result;
		} catch (Exception e) {
			y.a("AdvertisingId | fetch failed: " + e, 55);
			return null;
		} finally {
			context.unbindService(connection);
		}
	}

	private static Parcel call(IBinder service, int code, boolean withFlag) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		if (withFlag) {
			data.writeInt(1);
		}
		service.transact(code, data, reply, 0);
		reply.readException();
		data.recycle();
		return reply;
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
