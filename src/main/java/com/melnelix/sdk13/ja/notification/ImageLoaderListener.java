/*
 * Reacts to the end of the icon download by decoding the saved file into the ImageLoader's bitmap
 * and showing the notification.
 */
package com.melnelix.sdk13.ja.notification;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.ja.util.BitmapUtils;

class ImageLoaderListener implements TaskListener {
	final ImageLoader owner;

	ImageLoaderListener(ImageLoader owner) {
		this.owner = owner;
	}

	public void onStateChanged(DownloadTask t, int state) {
		// Only state 4 is handled here. No other state, and no progress call, changes anything.
		if (state == 4) {
			owner.bitmap = BitmapUtils.decodeFile(owner.context,
					t.getFile().getPath());
			// This goes through showBitmap, so the screenshot downloads are queued here as well.
			owner.showBitmap();
			
		}

	}

	public void onProgress(DownloadTask t, long l) {

	}
}
