package ads.banner;

import android.graphics.Bitmap;

/** Gets the image an ImageDownloadTask loaded (null when it failed) with the task's tag. */
interface BitmapCallback {
	void onImageLoaded(Bitmap bitmap, int tag);
}
