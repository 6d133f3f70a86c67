package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Sends events (component, event, action and extra fields) as reports. */
public final class G {
	static final String SDK_VERSION = "1.0";

	public static void a(Context context, String component, String event, String action, Param... extras) {
		Intent report = OfferUtils.reportIntent(context, component, event, action);
		for (Param extra : extras) {
			report.putExtra(extra.name, extra.value == null ? null : extra.value.toString());
		}
		OfferUtils.sendReport(context, report);
	}

	/** The report template: this app and device, now. */
	static m b(Context context) {
		m record = new m();
		record.a = context.getPackageName();
		try {
			record.b = context.getPackageManager().getPackageInfo(record.a, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// left out
		}
		record.c = SDK_VERSION;
		record.d = String.valueOf(System.currentTimeMillis());
		record.e = aA.a().d;
		record.f = "android";
		record.g = Build.VERSION.RELEASE;
		record.h = Build.MODEL;
		record.i = Build.MANUFACTURER;
		record.j = Locale.getDefault().getLanguage();
		record.k = Locale.getDefault().getCountry();
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		record.l = network == null ? "none" : network.getTypeName();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		record.m = String.valueOf(screen.densityDpi);
		record.n = String.valueOf(screen.widthPixels);
		record.o = String.valueOf(screen.heightPixels);
		record.p = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		record.q = context.getPackageManager().getInstallerPackageName(record.a);
		return record;
	}
}
