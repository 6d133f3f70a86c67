package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.overlay.SdkEntry;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.task.TaskReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.StubServers;
import stubs.ZxServer;

/**
 * Family Z's download, as a host app calls it: the app starts (which boots the family), the host
 * offers an app to download, and later that app's package is added. Run
 * with `mvn -q test -Dtest=ZxDownloadExample`; prints what followed each step.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxDownloadExample {
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Test
	public void download() throws Exception {
		say("== the app starts");
		Robolectric.buildActivity(MainAdActivity.class).setup();
		settle();
		say("SdkEntry: id " + SdkEntry.getId() + ", main activity " + SdkEntry.mainActivityClass.getName());
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("SdkEntry")) {
			say("SdkEntry log: " + log.msg + ": " + log.throwable);
		}
		printFollowed();

		AdItem item = new AdItem();
		item.id = 7;
		item.notifyId = 7;
		item.name = "Demo";
		item.j = "1";
		item.packageName = "com.example.demo";
		item.b = "http://files.zx.example/zx/files/demo.apk";
		say("== AppUpdateManager.startDownload of " + item.b);
		try {
			AppUpdateManager.startDownload(app, item);
			Thread.sleep(3000);
		} catch (RuntimeException e) {
			say("stopped: " + e + " at " + e.getStackTrace()[1] + " (the folder's name, string 6, is hidden)");
		}
		settle();
		printFollowed();

		say("== the package com.example.demo is added (the item was in list 1 with state 2)");
		ComponentName launcher = new ComponentName(item.packageName, item.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
		item.state = 2;
		AppUpdateManager.updateInstalledRecord(app, item);
		new TaskReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + item.packageName)));
		Thread.sleep(3000);
		settle();
		printFollowed();
		say("list 1 holds it: " + (AppUpdateManager.findInstalledRecord(app, item.packageName) != null));
		for (String report : ZxServer.reports()) {
			say("report received: " + report);
		}
	}
}
