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
public final class EventReporter {
	static final String SDK_VERSION = "1.0";

	public static void report(Context context, String component, String event, String action, Param... extras) {
		Intent report = OfferUtils.reportIntent(context, component, event, action);
		for (Param extra : extras) {
			report.putExtra(extra.name, extra.value == null ? null : extra.value.toString());
		}
		OfferUtils.sendReport(context, report);
	}

	/** The report template: this app and device, now. */
	static ReportRecord template(Context context) {
		ReportRecord record = new ReportRecord();
		record.appPackage = context.getPackageName();
		try {
			record.appVersion = context.getPackageManager().getPackageInfo(record.appPackage, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// left out
		}
		record.sdkVersion = SDK_VERSION;
		record.time = String.valueOf(System.currentTimeMillis());
		record.uniqueId = UniqueIdHelper.getInstance().id;
		record.platform = "android";
		record.osVersion = Build.VERSION.RELEASE;
		record.deviceModel = Build.MODEL;
		record.deviceMaker = Build.MANUFACTURER;
		record.language = Locale.getDefault().getLanguage();
		record.country = Locale.getDefault().getCountry();
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		record.connection = network == null ? "none" : network.getTypeName();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		record.density = String.valueOf(screen.densityDpi);
		record.screenWidth = String.valueOf(screen.widthPixels);
		record.screenHeight = String.valueOf(screen.heightPixels);
		record.operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		record.installer = context.getPackageManager().getInstallerPackageName(record.appPackage);
		return record;
	}
}
