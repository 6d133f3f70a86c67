package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;

import static ads.banner.AppStart.printScreen;
import static ads.banner.AppStart.printView;
import static com.melnelix.sdk13.ja.ui.OfferListTest.awaitImage;
import static com.melnelix.sdk13.ja.ui.OfferListTest.offer;
import static com.melnelix.sdk13.ja.ui.OfferListTest.onWifi;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melnelix.sdk13.capture.view.CaptureStrip;
import com.melnelix.sdk13.capture.view.PreviewPanel;
import com.melnelix.sdk13.core.AdManager;
import com.melnelix.sdk13.download.DownloadManager;
import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.notification.ImageLoader;
import com.melnelix.sdk13.ja.ui.ItemListAdapter;
import com.melnelix.sdk13.ja.ui.ItemView;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.model.NotificationAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.StubServers;

/**
 * Family J's public calls that the app itself doesn't make, done as a host app would: a download
 * with its notification, then a notification ad; the offer list, the preview panel and its
 * screenshot gallery, with images from the file host's stand-in. Run by
 * `mvn -q test -Dtest=FamilyJExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJExample {
	@Rule
	public final ExternalResource servers = StubServers.running();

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
		account.id = 1;
		account.name = "Example app";
		account.packageName = "example.app";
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
		NotificationAd ad = new NotificationAd();
		ad.account = new Account();
		ad.account.id = 2;
		ad.account.name = "Advertised app";
		ad.account.iconUrl = "http://files.offers.example/files/icon.png";
		ad.account.screenshotUrls = "http://files.offers.example/files/shot1.png;http://files.offers.example/files/shot2.png";
		FileOutputStream icon = new FileOutputStream(ApkFiles.getIconFile(ad.account));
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

	@Test
	public void offerScreens() throws Exception {
		onWifi();
		say("== the app's start boots family J; the host shows its offers in a grid");
		Robolectric.buildActivity(MainAdActivity.class).setup();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ItemListAdapter adapter = new ItemListAdapter(activity);
		adapter.setItems(Arrays.asList(offer(11, "icon1.png"), offer(12, "icon2.png"), offer(13, "icon3.png")));
		GridView grid = new GridView(activity);
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		activity.setContentView(grid);
		settle();
		for (int i = 0; i < grid.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
			Bitmap icon = awaitImage((ImageView) ((ViewGroup) row.getChildAt(0)).getChildAt(0));
			say("row " + i + " icon " + icon.getWidth() + "x" + icon.getHeight() + " from " + ((Account) adapter.getItem(i)).iconUrl);
		}
		printScreen(activity);
		say("== the user taps the button of row 1");
		try {
			((ItemView) grid.getChildAt(1)).actionButton.performClick();
		} catch (RuntimeException e) {
			say("download stopped: " + e + " (the queue's database is named by hidden string 21)");
		}
		settle();
		printFollowed();

		say("== the host shows the preview panel of an offer");
		Account account = offer(14, "icon3.png");
		account.title = "Example offer preview";
		account.detailUrl = "http://files.offers.example/files/page14.html";
		account.screenshotUrls = "http://files.offers.example/files/shot1.png;http://files.offers.example/files/shot2.png;http://files.offers.example/files/shot3.png";
		PreviewPanel panel = new PreviewPanel(activity, account);
		activity.setContentView(panel);
		settle();
		CaptureStrip strip = (CaptureStrip) ((ViewGroup) ((ViewGroup) panel.detailView.getParent()).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			Bitmap shot = awaitImage((ImageView) strip.getChildAt(i));
			say("thumbnail " + i + " " + shot.getWidth() + "x" + shot.getHeight());
		}
		printScreen(activity);
		say("web page handed to the WebView: " + shadowOf((WebView) panel.detailView.getChildAt(0)).getLastLoadedUrl());

		say("== the user taps the right tab");
		((Button) activity.findViewById(19)).performClick();
		settle();
		printScreen(activity);
		say("== the user taps the left tab");
		((Button) activity.findViewById(18)).performClick();
		settle();
		say("grid shown: " + (strip.isShown()) + ", web page shown: " + panel.detailView.isShown());

		say("== the user taps thumbnail 1");
		strip.getChildAt(1).performClick();
		settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		say("-- gallery over the panel, showing: " + popup.isShowing() + ", panel.isReady(): " + panel.isReady());
		printView(popup.getContentView(), "  ");
		android.widget.Gallery gallery = (android.widget.Gallery) popup.getContentView();
		say("gallery at picture " + gallery.getSelectedItemPosition() + ": " + gallery.getSelectedItem());
		say("== the user taps the gallery");
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		say("gallery showing: " + popup.isShowing());

		say("== the user taps the download bar's button");
		try {
			((ViewGroup) activity.findViewById(20)).getChildAt(3).performClick();
		} catch (RuntimeException e) {
			say("download stopped: " + e + " (the queue's database is named by hidden string 21)");
		}
		settle();
		printFollowed();
	}
}
