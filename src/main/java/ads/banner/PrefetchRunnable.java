package ads.banner;

import android.content.Intent;
import android.net.Uri;

/**
 * The time limit of a smart redirect (AdUtil.openSmartRedirect): when the client's redirects have
 * not reached a store link within its pageId milliseconds, opens the last URL they reached outside
 * the app instead.
 */
class PrefetchRunnable implements Runnable {
	final WebPageClient client;

	PrefetchRunnable(WebPageClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(client.pageId);
		} catch (InterruptedException e) {
			return;
		}
		if (!client.openedExternally) {
			client.openedExternally = true;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(client.lastUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			client.context.startActivity(intent);
			AdUtil.dismissOverlay();
			if (client.callback != null) {
				client.callback.run();
			}
		}
	}
}
