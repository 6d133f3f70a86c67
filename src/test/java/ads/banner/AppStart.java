package ads.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServers;

/**
 * Starts the app as a phone would, under Robolectric, with the stand-in servers up, and prints
 * what each screen shows and what followed. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Rule
	public final ExternalResource servers = StubServers.running();

	@Test
	public void start() throws Exception {
		runStart();
	}

	/** The start again, with the prefs as a user's are after many launches over days. */
	@Test
	public void startWhenRatingIsDue() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", 0).edit()
				.putInt("launch_counter", RateDialog.LAUNCHES_UNTIL_PROMPT)
				.putLong("first_launch", System.currentTimeMillis() - RateDialog.MILLIS_UNTIL_PROMPT - 1).commit();
		say("== (prefs: " + RateDialog.LAUNCHES_UNTIL_PROMPT + " launches, the first one over "
				+ RateDialog.MILLIS_UNTIL_PROMPT / 3600000 + " hours ago)");
		runStart();
	}

	private void runStart() throws Exception {
		say("== MainAdActivity: create, start, resume");
		ActivityController<MainAdActivity> main = Robolectric.buildActivity(MainAdActivity.class).setup();
		settle();
		InAppAdLoadTest.waitFor(() -> OverlayTheme.INSTANCE.isInit());
		say("   in-app ads' metadata loaded, OverlayTheme initialised: " + OverlayTheme.INSTANCE.isInit());
		printScreen(main.get());
		printFollowed();
		say("   family Z booted: SdkEntry id " + com.melnelix.sdk13.overlay.SdkEntry.getId() + ", main activity " + com.melnelix.sdk13.overlay.SdkEntry.mainActivityClass.getSimpleName());

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		say("== opened on top: " + (next == null ? "nothing" : next.getComponent().getClassName()));
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, next);
		main.pause();
		settings.setup();
		main.stop();
		settle();
		printScreen(settings.get());
		printDialog();
		printFollowed();
		printDelayedAd();

		say("== back to MainAdActivity (onRestart)");
		settings.pause();
		main.restart().start().resume();
		settings.stop().destroy();
		settle();
		printDialog();
		Dialog ad = ShadowDialog.getLatestDialog();
		if (ad != null && ad.isShowing()) {
			say("== the user closes the interstitial");
			ad.dismiss();
			settle();
		}
		say("MainAdActivity finishing: " + main.get().isFinishing());
		printFollowed();
	}

	/** Runs the clock past AppAdManager.showDelayAd's delay until its ad starts, and shows its screen. */
	private static void printDelayedAd() throws Exception {
		say("== " + AppAdManager.SHOW_DELAY_MILLIS / 1000 + " s after the start: AppAdManager.showDelayAd's ad");
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		Intent intent = shadowOf(app).getNextStartedActivity();
		say("   activity started: " + intent);
		if (intent != null && intent.getComponent().getClassName().equals(AdOverlayActivity.class.getName())) {
			ActivityController<AdOverlayActivity> ad = Robolectric.buildActivity(AdOverlayActivity.class, intent).setup();
			settle();
			printScreen(ad.get());
			say("== the user presses back on the ad");
			ad.get().onBackPressed();
			settle();
			say("AdOverlayActivity finishing: " + ad.get().isFinishing());
			ad.pause().stop().destroy();
		}
	}

	static void settle() {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	static void say(String line) {
		System.out.println(line);
	}

	static void printScreen(Activity activity) {
		say("-- screen of " + activity.getClass().getSimpleName());
		printView(activity.getWindow().getDecorView(), "  ");
	}

	static void printDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			say("-- dialog on screen: " + dialog.getClass().getSimpleName());
			printView(dialog.getWindow().getDecorView(), "  ");
		}
	}

	/** Prints the views that show something: class, id and text, indented by depth. */
	static void printView(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			line.append(" #").append(idName(view));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line.append(" [image]");
		}
		if (view instanceof WebView) {
			ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
			String shown = page != null ? page.data.replaceAll("<[^>]*>", " ") : shadowOf((WebView) view).getLastLoadedUrl();
			line.append(" page: ").append(shown == null ? "none" : shown.replaceAll("\\s+", " ").trim());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			line.append(" items=").append(adapter == null ? 0 : adapter.getCount());
		}
		say(line.toString());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printView(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View view) {
		if (view.getId() >>> 24 == 0) {
			return String.valueOf(view.getId());
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}

	/** Runs a service that the app started, as the phone would. */
	static void runService(Intent intent) {
		try {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			say("   (not the app's service)");
		}
	}

	/** Prints, and forgets, the activities, services, broadcasts and notifications so far. */
	static void printFollowed() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).peekNextStartedActivity()) != null
				&& (intent.getComponent() == null || !intent.getComponent().getClassName().endsWith("SettingsActivity"))) {
			shadowOf(app).getNextStartedActivity();
			say("   activity started: " + intent);
		}
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			say("   service started: " + intent);
			runService(intent);
		}
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			say("   broadcast: " + broadcast);
		}
		shadowOf(app).clearBroadcastIntents();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			say("   notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
