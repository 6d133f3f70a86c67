/*
 * Decodes a bitmap from url on a background thread, then on the main thread reports it to the
 * owning ImageLoader: it lowers the pending count, caches the bitmap under key, tells the listener
 * its index and asks the loader to process its queue.
 */
package ads.banner;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final ImageLoader owner;
	int index = -1;
	String key;
	String url;

	public BitmapLoadTask(ImageLoader parent, int index, String key, String url) {
		super();
		this.owner = parent;
		this.index = index;
		this.key = key;
		this.url = url;
	}

	protected Bitmap loadBitmap(Void... params) {
		return BitmapDecoder.decode(url);
	}

	/**
	 * Every finished task lowers pendingCount, but a null bitmap skips the cache, the listener and
	 * processQueue.
	 */
	protected void deliverBitmap(Bitmap bitmap) {
		owner.pendingCount--;
		if (bitmap != null) {
			owner.cache.put(key, bitmap);
			if (owner.listener != null) {
				owner.listener.onImageLoaded(index);
			}
			owner.processQueue();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		deliverBitmap(bitmap);
	}
}
