package ads.banner;

import android.graphics.Bitmap;

/**
 * Routes a finished download back to its ImageResource; the tag is ignored.
 */
class ImageResourceLoadListener implements BitmapCallback {
    final ImageResource owner;

    ImageResourceLoadListener(ImageResource owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, int tag) {
        this.owner.onBitmapLoaded(bitmap);
    }
}
