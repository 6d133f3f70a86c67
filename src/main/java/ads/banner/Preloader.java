package ads.banner;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

/**
 * The preloader: the loading overlay shown while offers load, and its page, which comes as
 * preloader.zip from the server and is kept unzipped in the app's files.
 */
public final class Preloader {
	static final String PRELOADER_URL = "http://www.offers.example/offers/preloader.zip";
	static final long MAX_AGE = 24 * 60 * 60 * 1000L;

	/** The loading overlay on screen, if any. */
	static View overlay;

	/** Readies the preloader; with refresh, fetches its page anew when it is missing or a day old. */
	public static void init(boolean refresh) {
		OffersLog.log("Preloader | init, refresh:" + refresh, 55);
		if (refresh) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new PreloaderRunnable());
		}
	}

	/** Shows the loading overlay, the preloader's page, over the activity. */
	static void show(Activity activity) {
		if (overlay != null) {
			return;
		}
		WebView page = new WebView(activity);
		OfferUtils.setUpWebView(page, null);
		page.loadUrl("file://" + directory() + "/index.html");
		activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		overlay = page;
	}

	/** Takes the loading overlay down. */
	public static void hide() {
		AdManager.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				if (overlay != null && overlay.getParent() != null) {
					((ViewGroup) overlay.getParent()).removeView(overlay);
				}
				overlay = null;
			}
		});
	}

	/** The folder of the preloader's page. */
	static String directory() {
		return new File(AdManager.getAppContext().getFilesDir(), "preloader").getPath();
	}

	static boolean isMissing(String fileName) {
		return !new File(directory(), fileName).exists();
	}

	static boolean isOutdated() {
		return System.currentTimeMillis() - new File(directory(), "preloader.zip").lastModified() > MAX_AGE;
	}

	/** Fetches preloader.zip and unzips it into the folder. */
	static void download() {
		ResourceManager.fetchArchive(PRELOADER_URL, directory(), "preloader.zip");
	}
}
