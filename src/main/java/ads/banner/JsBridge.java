package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * The script interface of an ad page: the page closes its ad, or opens a link, after which the ad
 * closes with its delay. Its methods run on the page's script thread, so the runnables it is given
 * hop to the UI thread themselves.
 */
public class JsBridge {
	private final Context context;
	private final Runnable hide;
	private final Runnable delayedHide;

	public JsBridge(Context context, Runnable hide, Runnable delayedHide) {
		this.context = context;
		this.hide = hide;
		this.delayedHide = delayedHide;
	}

	@JavascriptInterface
	public void closeAd() {
		hide.run();
	}

	@JavascriptInterface
	public void openLink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		delayedHide.run();
	}
}
