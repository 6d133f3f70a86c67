package com.melnelix.sdk13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import ads.banner.MainAdActivity;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.core.ServiceDispatcher;
import com.melnelix.sdk13.download.DownloadManager;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.net.ConnectivityStatus;
import com.melnelix.sdk13.ja.net.DefaultHttpTask;
import com.melnelix.sdk13.ja.net.HttpRequest;
import com.melnelix.sdk13.ja.notification.ImageLoader;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.model.NotificationAd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServers;

/**
 * Family J as far as its hidden strings let it go: the download queue's database is named by a
 * hidden string, so a download stops when its task is stored, and the notification ad's host
 * layout is looked up under blanked names.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJTest {
	private Application app;

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void launch() {
		Robolectric.buildActivity(MainAdActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theAppsStartBootsTheFamily() {
		assertSame(app, AdManager.appContext);
		assertSame(Looper.getMainLooper(), AdManager.mainHandler.getLooper());
		assertSame(ServiceDispatcher.class, AdManager.serviceClass);
		assertNotNull(AdManager.sdk);
		assertNotNull(DownloadManager.getInstance());
	}

	@Test
	public void aDownloadPostsItsStartedNotificationThenStopsAtTheUnnamedDatabase() {
		Account account = account(7);
		try {
			com.melnelix.sdk13.ja.util.DownloadManager.startDownload(app, account);
			fail("the database has a name");
		} catch (RuntimeException e) {
			// getDatabasePath("")
		}
		Notification started = notification(7);
		assertEquals(android.R.drawable.stat_sys_download, started.icon);
		assertTrue((started.flags & Notification.FLAG_NO_CLEAR) != 0);
		Intent tap = shadowOf(started.contentIntent).getSavedIntent();
		assertEquals(ServiceDispatcher.type_downloading, tap.getType());
		assertEquals(ServiceDispatcher.class.getName(), tap.getComponent().getClassName());
		assertEquals("App 7", ((Account) tap.getSerializableExtra("Account")).name);
	}

	@Test
	public void aCompleteFilePostsTheFinishedNotificationAndOpensTheFileAlsoWhenTapped() throws Exception {
		Account account = account(8);
		File apk = ApkFiles.getApkFile(account);
		new FileOutputStream(apk).close();

		com.melnelix.sdk13.ja.util.DownloadManager.startDownload(app, account);
		shadowOf(Looper.getMainLooper()).idle();

		Notification finished = notification(8);
		assertEquals(android.R.drawable.stat_sys_download_done, finished.icon);
		assertEquals(ServiceDispatcher.type_download_finished, shadowOf(finished.contentIntent).getSavedIntent().getType());
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(apk), open.getData());

		Intent tap = shadowOf(finished.contentIntent).getSavedIntent();
		Robolectric.buildService(ServiceDispatcher.class, tap).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void theNotificationAdRequestsItsScreenshotsAndPostsNothingWithoutTheLayout() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotificationAd ad = new NotificationAd();
		ad.account = account(9);
		ad.account.iconUrl = "http://files.offers.example/files/icon9.png";
		ad.account.screenshotUrls = "http://files.offers.example/files/a9.png;http://files.offers.example/files/b9.png";
		FileOutputStream icon = new FileOutputStream(ApkFiles.getIconFile(ad.account));
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		icon.close();

		new ImageLoader(app, ad).load();
		waitForTask("http://files.offers.example/files/a9.png");
		waitForTask("http://files.offers.example/files/b9.png");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notification(9));
	}

	@Test
	public void aRequestFinishesOnAnAnswerWithoutBodyAndFailsOnAnErrorStatus() {
		DefaultHttpTask report = new DefaultHttpTask(app, new HttpRequest("http://report.zx.example/zx/report?list=1"));
		assertTrue(report.execute());
		assertEquals(200, report.getState());

		DefaultHttpTask missing = new DefaultHttpTask(app, new HttpRequest("http://files.offers.example/files/none.png"));
		assertFalse(missing.execute());
		assertEquals(-3, missing.getState());
		assertTrue(missing.canRetry());
	}

	@Test
	public void withNoNetworkTheStatusIsNotWifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(ConnectivityStatus.getInstance(app).isWifi());
	}

	private static Account account(int id) {
		Account account = new Account();
		account.id = id;
		account.name = "App " + id;
		account.packageName = "app" + id;
		account.downloadUrl = "http://files.offers.example/files/app" + id + ".apk";
		return account;
	}

	private static void waitForTask(String url) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Object t : DownloadManager.getInstance().getTasks()) {
				if (((DownloadTask) t).getUrl().equals(url)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("no download of " + url);
	}

	private Notification notification(int id) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}
}
