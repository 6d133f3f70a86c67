package com.melnelix.sdk13.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import ads.banner.MainAdActivity;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.download2.ResourceStrings;
import com.melnelix.sdk13.ja.net.HttpRequest;
import com.melnelix.sdk13.ja.net.HttpTask;
import com.melnelix.sdk13.overlay.SdkEntry;
import com.melnelix.sdk13.zx.download.DownloadTaskListener;
import com.melnelix.sdk13.zx.download.DownloadManager;
import com.melnelix.sdk13.zx.download.DownloadTask;
import com.melnelix.sdk13.zx.model.AdItem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.StubServers;
import stubs.ZxServer;

@RunWith(RobolectricTestRunner.class)
public class ZxDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void start() throws Exception {
		Robolectric.buildActivity(MainAdActivity.class).setup();
	}

	@Test
	public void theAppsStartBootsTheFamily() {
		assertEquals(app, SdkEntry.appContext);
		assertEquals(MainAdActivity.class, SdkEntry.mainActivityClass);
		assertEquals(app.getPackageName(), SdkEntry.getId());
		// With its context the loader reads the asset, whose strings are hidden: null, not "".
		assertNull(ResourceStrings.getString(6));
		// Restoring the tasks stopped at the table's hidden name (string 103); the manager stands.
		assertNotNull(DownloadManager.getInstance());
	}

	@Test
	public void startDownloadStopsAtTheHiddenStorageFolderName() {
		try {
			AppUpdateManager.startDownload(app, item());
			fail();
		} catch (NullPointerException e) {
			// The APK's file is in the shared folder named by string 6.
			assertTrue(Arrays.toString(e.getStackTrace()).contains("StorageFiles.getItemFile"));
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void packageAddedLaunchesTheAppAndReportsItInstalled() throws Exception {
		AdItem item = item();
		item.state = 2;
		AppUpdateManager.updateInstalledRecord(app, item);
		ComponentName launcher = new ComponentName("com.example.demo", "com.example.demo.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// Robolectric keeps the manifest's actions but not its package: data, so the added package
		// is handed to the receiver that the manifest registers for it, as the system would.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo"));
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			if (receiver.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
				receiver.broadcastReceiver.onReceive(app, added);
			}
		}

		Intent launched = null;
		List<String> reports = null;
		for (int i = 0; i < 100 && (launched == null || reports.isEmpty() || AppUpdateManager.loadInstalledArray(app).length > 0); i++) {
			Thread.sleep(50);
			if (launched == null) {
				launched = shadowOf(app).getNextStartedActivity();
			}
			reports = ZxServer.reports();
		}
		assertEquals(launcher, launched.getComponent());
		assertTrue(reports.get(reports.size() - 1).contains("items=7:com.example.demo:4"));
		assertNull(AppUpdateManager.findInstalledRecord(app, "com.example.demo"));
	}

	@Test
	public void aDownloadPausedWhileReadingStaysIncomplete() {
		String url = "http://files.zx.example/zx/files/demo.apk";
		DownloadTask task = new DownloadTask(url, new File(app.getCacheDir(), "demo.apk"), 0);
		task.setListener(new DownloadTaskListener() {
			@Override
			public void onStatusChanged(DownloadTask t, int status) {
			}

			@Override
			public void onProgressChanged(DownloadTask t, long bytes) {
				t.setStatus(DownloadTask.STATUS_PAUSED);
			}
		});
		task.setStatus(DownloadTask.STATUS_PREPARING);
		// The server's answer: a 10000-byte body, paused after its first 4096 bytes are written.
		task.onStateChanged(new HttpTask(app, new HttpRequest(url)) {
			{
				setResponseStream(new ByteArrayInputStream(new byte[10000]));
			}

			@Override
			public boolean execute() {
				return true;
			}

			@Override
			public void cancel() {
			}
		}, 200);
		assertEquals(DownloadTask.STATUS_PAUSED, task.getStatus());
		assertFalse(task.isFileComplete());
		assertEquals(4096, task.getLocalFileSize());
	}

	@Test
	public void aFileOverTwoGigabytesGetsItsSize() throws Exception {
		// A plain socket answers, since the JDK's server would send the header as "Content-range".
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					while (!request.readLine().isEmpty()) {
					}
					client.getOutputStream().write(("HTTP/1.1 206 Partial Content\r\nContent-Range: bytes 0-9/3000000000\r\n"
							+ "Content-Length: 10\r\nConnection: close\r\n\r\n0123456789").getBytes("US-ASCII"));
				} catch (IOException e) {
				}
			}).start();
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/big.apk";
			DownloadTask task = new DownloadTask(url, new File(app.getCacheDir(), "big.apk"), 1);
			assertTrue(task.getConnection().execute());
			assertEquals(3000000000L, task.getTotalSize());
		}
	}

	private static AdItem item() {
		AdItem item = new AdItem();
		item.id = 7;
		item.packageName = "com.example.demo";
		item.name = "Demo";
		item.notifyId = 7;
		item.b = "http://files.zx.example/zx/files/demo.apk";
		item.j = "1";
		return item;
	}
}
