package ads.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.OffersServer;
import stubs.StubServers;

/**
 * Example, not a test (`mvn -q test -Dtest=StickeezExample`): the host app's part for the sticky
 * promo panel. The app starts with the stand-ins up; its activity shows the stickee; the user opens
 * it, clicks a store offer and an APK offer (the offer pages' redirect and download played as the
 * page would), the tracker checks the installs, and the X closes the panel. Prints the panel's
 * views, the intents, the alarms and the reports that the stand-in got.
 */
@RunWith(RobolectricTestRunner.class)
public class StickeezExample {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showTheStickee() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		waitFor(() -> FeedCache.getInstance().get("offerwall-feed") instanceof JSONObject);
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearNextStartedActivities();
		int[] ready = {0};
		Stickee.getInstance().show(activity, unit -> {
			ready[0]++;
			System.out.println("== ReadyListener.onReady(" + unit + ")");
		});
		settle();
		StickeeView panel = Stickee.getInstance().view;
		System.out.println("== the stickee on " + activity.getClass().getSimpleName() + ", " + Stickee.getInstance().state + ":");
		print(panel, "  ");

		panel.triggerView.performClick();
		settle();
		System.out.println("== trigger clicked, " + Stickee.getInstance().state + ":");
		print(panel, "  ");

		panel.page.getChildAt(0).performClick();
		WebView page = Stickee.getInstance().offerView;
		System.out.println("== offer 1 clicked; its page loads " + shadowOf(page).getLastLoadedUrl());
		String storeLink = "https://play.google.com/store/apps/details?id=com.example.puzzlegarden";
		System.out.println("   the page goes on to " + storeLink + ": taken over "
				+ shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, storeLink));
		System.out.println("   started: " + describe(shadowOf(app).getNextStartedActivity()));

		panel.page.getChildAt(1).performClick();
		page = Stickee.getInstance().offerView;
		String apk = "http://www.offers.example/offers/apk/offer-2.apk";
		System.out.println("== offer 2 clicked; its page loads " + shadowOf(page).getLastLoadedUrl() + " and downloads " + apk);
		shadowOf(page).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
		File downloaded = new File(app.getFilesDir(), "com.example.roadtripradio.apk");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		System.out.println("   downloaded " + downloaded + " (" + downloaded.length() + " bytes); started: " + describe(shadowOf(app).getNextStartedActivity()));

		panel.triggerView.performClick();
		settle();
		System.out.println("== trigger clicked again, " + Stickee.getInstance().state + ":");
		print(panel, "  ");

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		System.out.println("== com.example.puzzlegarden gets installed; the tracker's alarms fire:");
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.puzzlegarden";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		for (int round = 0; round < 2; round++) {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				alarms.fireAlarm(alarm);
			}
			settle();
			Thread.sleep(500);
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				Intent check = shadowOf(alarm.operation).getSavedIntent();
				System.out.println("   armed: check " + check.getIntExtra(InstallationTracker.EXTRA_TRACKER_ID, 0) + " of "
						+ check.getStringExtra(InstallationTracker.EXTRA_PACKAGE) + " (file " + check.getStringExtra(InstallationTracker.EXTRA_DOWNLOAD_FILENAME)
						+ ") in " + Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0) + " min");
			}
		}

		((View) panel.offersView.getChildAt(0)).performClick();
		settle();
		System.out.println("== X clicked, " + Stickee.getInstance().state + "; the panel is on the activity: " + (panel.getParent() != null)
				+ "; ReadyListener called " + ready[0] + " time(s)");

		System.out.println("== the reports, sent through ReportService to the stand-in:");
		ServiceController<ReportService> service = Robolectric.buildService(ReportService.class).create();
		int sent = 0;
		for (Intent report; (report = shadowOf(app).getNextStartedService()) != null;) {
			if ("stickeez".equals(report.getStringExtra("component"))) {
				service.withIntent(report).startCommand(0, ++sent);
			}
		}
		int expected = sent;
		waitFor(() -> OffersServer.reports.size() >= expected);
		StubServers.stop();
	}

	private static String describe(Intent intent) {
		return intent.getAction() + " " + intent.getDataString() + (intent.getType() == null ? "" : " " + intent.getType());
	}

	/** A view and its shown children: class, text, image, background, margin, listener. */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName());
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line.append(" image ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append("px");
		}
		if (view.getBackground() != null) {
			line.append(" background ").append(view.getBackground().getClass().getSimpleName());
		}
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			line.append(" leftMargin ").append(((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin);
		}
		line.append(view.hasOnClickListeners() ? " clickable" : "").append(view.getVisibility() == View.GONE ? " GONE" : "");
		System.out.println(line);
		if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	private static void settle() {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}
}
