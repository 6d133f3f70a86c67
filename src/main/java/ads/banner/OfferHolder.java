package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds one offer for an image view of the host's: loads the offer's image off the main thread,
 * shows the view once the image is there (or hides it when none came), and reports the offer's
 * impression once. Its runnables post these calls (LoadRunnable on a thread of the caller's;
 * ShowRunnable or HideRunnable, then ReportRunnable, on the main thread). Nothing in the app
 * creates one.
 */
class OfferHolder {
	final Context context;
	final ImageView view;
	final ParcelableOffer offer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile Bitmap image;
	private boolean reported;

	OfferHolder(Context context, ImageView view, ParcelableOffer offer) {
		this.context = context;
		this.view = view;
		this.offer = offer;
	}

	/** Loads the image; then shows the view, or hides it when the image could not be had. */
	void load() {
		image = BitmapDecoder.decode(offer.imageUrl);
		handler.post(image != null ? new ShowRunnable(this) : new HideRunnable(this));
	}

	/** Shows the view with the image, and reports the impression, or hides it. */
	void update() {
		if (image == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setImageBitmap(image);
		view.setVisibility(View.VISIBLE);
		handler.post(new ReportRunnable(this));
	}

	/** Reports the impression once. */
	void report() {
		if (!reported) {
			reported = true;
			AdUtil.trackUrl(context, offer.trackingUrl);
		}
	}

	/** An offer as it travels in a Parcel: its image and its impression link. */
	static class ParcelableOffer implements Parcelable {
		public static final Parcelable.Creator CREATOR = new OfferParcelCreator();
		final String imageUrl;
		final String trackingUrl;

		ParcelableOffer(String imageUrl, String trackingUrl) {
			this.imageUrl = imageUrl;
			this.trackingUrl = trackingUrl;
		}

		ParcelableOffer(Parcel parcel) {
			imageUrl = parcel.readString();
			trackingUrl = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(imageUrl);
			dest.writeString(trackingUrl);
		}
	}
}
