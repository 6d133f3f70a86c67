package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.download.DownloadManager;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.notification.ImageLoader;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.model.Bundle2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Family J's public calls that the app itself doesn't make, done as a host app would: a download
 * with its notification, then a notification ad. Run by `mvn -q test -Dtest=FamilyJExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		say("== the app's start boots family J");
		Robolectric.buildActivity(MainAdActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		say("core.AdManager: appContext=" + AdManager.appContext + " serviceClass=" + AdManager.serviceClass.getName()
				+ " download queue=" + DownloadManager.getInstance());

		say("== the host starts the download of an offer");
		Account account = new Account();
		account.userId = 1;
		account.nickname = "Example app";
		account.region = "example.app";
		account.downloadUrl = "http://files.offers.example/files/example.apk";
		try {
			com.melnelix.sdk13.ja.util.DownloadManager.startDownload(app, account);
		} catch (RuntimeException e) {
			say("download stopped: " + e + " (the queue's database is named by hidden string 21)");
		}
		settle();
		printFollowed();
		File apk = ApkFiles.getApkFile(account);
		say("file " + apk + " exists: " + apk.exists());

		say("== the host shows a notification ad (its icon fetched before)");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bundle2 ad = new Bundle2();
		ad.account = new Account();
		ad.account.userId = 2;
		ad.account.nickname = "Advertised app";
		ad.account.phone = "http://files.offers.example/files/icon.png";
		ad.account.address = "http://files.offers.example/files/shot1.png;http://files.offers.example/files/shot2.png";
		FileOutputStream icon = new FileOutputStream(ApkFiles.getTempFile(ad.account));
		Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		icon.close();
		new ImageLoader(app, ad).load();
		Thread.sleep(1000);
		settle();
		for (Object t : DownloadManager.getInstance().getTasks()) {
			say("download task: " + ((DownloadTask) t).getUrl() + " -> " + ((DownloadTask) t).getFile() + " state " + ((DownloadTask) t).getState());
		}
		say("(the screenshots' downloads stop at the same database; the host layout's names are blanked, so no ad is posted)");
		printFollowed();
	}
}
