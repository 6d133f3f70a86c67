/*
 * Downloads the account icon into the cache file once the task dispatcher runs it. The
 * ImageLoader's bitmap listener receives the result.
 */
package com.melnelix.sdk13.ja.notification;

import java.io.File;

import com.melnelix.sdk13.download.DownloadTask;
import com.melnelix.sdk13.ja.task2.Callback;

 class ImageLoadCallback implements Callback {

		final ImageLoader owner;
		final File file;

		ImageLoadCallback(ImageLoader owner, File file) {
			this.owner = owner;
			this.file = file;
		}

		public void execute() {
			// The icon URL is read when the callback runs, not when it is created.
			DownloadTask t = new DownloadTask(owner.request.account.iconUrl,
					file,0);
			t.addListener(owner.bitmapListener);
			t.start();
		}

	}
