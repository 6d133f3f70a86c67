package ads.banner;

import static ads.banner.InAppAdLoadTest.waitFor;
import static ads.banner.OfferwallTest.nextReport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Family M: the sticky promo panel, its offer clicks and the install tracker. */
@RunWith(RobolectricTestRunner.class)
public class StickeezTest {
	private static final String FEED = "{\"id\":\"f\",\"ads\":["
			+ "{\"id\":\"o1\",\"title\":\"One\",\"type\":\"market\",\"package\":\"com.example.one\",\"click\":\"http://click.example/o1\"},"
			+ "{\"id\":\"o2\",\"title\":\"Two\",\"type\":\"market\"},{\"id\":\"o3\",\"title\":\"Three\",\"type\":\"market\"},"
			+ "{\"id\":\"o4\",\"title\":\"Four\",\"type\":\"market\"}]}";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<AdUnit> ready = new ArrayList<AdUnit>();
	private ShadowAlarmManager alarms;

	@Before
	public void start() {
		AdManager.init(app);
		FeedCache.getInstance().put("offerwall-feed", FEED);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void panelAttachesIsReadyOnceExpandsOnTheTriggerPagesByItsDotsAndClosesOnTheX() {
		Activity activity = show();
		StickeeView panel = Stickee.getInstance().view;
		assertSame(activity.findViewById(android.R.id.content), panel.getParent());
		assertEquals(0, ((ViewGroup.MarginLayoutParams) panel.triggerView.getLayoutParams()).leftMargin);
		assertEquals(PanelState.STATE_SHOWING_STICKEE, Stickee.getInstance().state);

		panel.triggerView.performClick();
		settle();
		assertEquals(View.VISIBLE, panel.offersView.getVisibility());
		assertEquals(PanelState.STATE_SHOWING_OFFERS, Stickee.getInstance().state);
		assertEquals(3, panel.page.getChildCount());
		assertEquals(2, panel.dots.getChildCount());
		panel.dots.getChildAt(1).performClick();
		assertEquals("Four", ((TextView) ((ViewGroup) panel.page.getChildAt(0)).getChildAt(1)).getText());

		panel.triggerView.performClick();
		settle();
		assertEquals(View.GONE, panel.offersView.getVisibility());
		panel.offersView.getChildAt(0).performClick();
		settle();
		assertNull(panel.getParent());
		assertEquals(1, ready.size());
		assertEquals(AdUnit.STICKEEZ, ready.get(0));
		assertTrue(nextReport("quit") != null);
	}

	@Test
	public void withNoOffersThePanelGoesAndIsNeverReady() {
		FeedCache.getInstance().put("offerwall-feed", "{\"id\":\"f\",\"ads\":[]}");
		show();
		assertNull(Stickee.getInstance().view.getParent());
		assertTrue(ready.isEmpty());
	}

	@Test
	public void anOfferClickReportsTheClickAndItsStoreLinkOpensTheStoreAndArmsTheTracker() {
		show();
		Stickee.getInstance().view.triggerView.performClick();
		settle();

		Stickee.getInstance().view.page.getChildAt(0).performClick();
		Intent click = nextReport("click");
		assertEquals("stickeez_handle", click.getStringExtra("event"));
		assertTrue(click.getLongExtra(OfferEventHandler.EXTRA_TIMER, -1) >= 0);
		WebView page = Stickee.getInstance().offerView;
		assertEquals("http://click.example/o1", shadowOf(page).getLastLoadedUrl());

		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://play.google.com/store/apps/details?id=com.example.one"));
		assertEquals("market://details?id=com.example.one", shadowOf(app).getNextStartedActivity().getDataString());
		Intent check = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("com.example.one", check.getStringExtra(InstallationTracker.EXTRA_PACKAGE));
		assertEquals(-1, check.getIntExtra(InstallationTracker.EXTRA_TRACKER_ID, 0));
	}

	@Test
	public void theTrackerReArmsWhileThePackageIsMissingAndReportsPlusOnceInstalled() throws Exception {
		OfferUtils.scheduleInstallCheck(app, "stickeez", "com.example.two", "[{\"id\":\"o2\"}]", 0, "stickeez", -1);
		fireNextAlarm();
		waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		assertEquals(0, shadowOf(next.operation).getSavedIntent().getIntExtra(InstallationTracker.EXTRA_TRACKER_ID, -9));
		fireNextAlarm();
		waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 50000);

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.two";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		fireNextAlarm();
		Intent report = waitForReport("install");
		assertEquals("+", report.getStringExtra("result"));
		assertEquals("[{\"id\":\"o2\"}]", report.getStringExtra("offers"));
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void theLastCheckReportsFailureAndDeletesTheDownloadedApk() throws Exception {
		File apk = new File(app.getFilesDir(), "com.example.three.apk");
		Files.write(apk.toPath(), new byte[] {1});
		OfferUtils.scheduleInstallCheck(app, "stickeez", "com.example.three", "[{\"id\":\"o3\"}]", 120, "stickeez", InstallationTracker.trackingDelays.length - 1);
		fireNextAlarm();
		assertEquals("S-", waitForReport("install").getStringExtra("result"));
		waitFor(() -> !apk.exists());
		assertFalse(apk.exists());
		assertNull(alarms.peekNextScheduledAlarm());
	}

	private Activity show() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Stickee.getInstance().show(activity, ready::add);
		settle();
		return activity;
	}

	private void fireNextAlarm() {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
	}

	private Intent waitForReport(String action) throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = nextReport(action)) != null);
		return found[0];
	}

	private static void settle() {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}
