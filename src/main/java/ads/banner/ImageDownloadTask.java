package ads.banner;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Downloads one image in the background and hands it to the callback. */
class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
	private final String url;
	private final BitmapCallback callback;
	private final int tag;

	ImageDownloadTask(String url, BitmapCallback callback, int tag) {
		this.url = url;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	protected Bitmap doInBackground(Void... none) {
		return BitmapDecoder.decode(url);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		callback.onImageLoaded(bitmap, tag);
	}
}
