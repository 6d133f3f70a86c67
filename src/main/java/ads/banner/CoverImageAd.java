package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One offer of the slider's app banner: its cover image (a grey placeholder until it has loaded)
 * with its title over it. A tap hands the offer to the banner's loader. An offer with no image
 * isn't shown.
 */
final class CoverImageAd extends JsonItemWidget {
	private ImageView image;

	CoverImageAd(Context context, WidgetTheme theme, JsonCallback listener) {
		super(context, theme, listener);
	}

	@Override
	protected boolean shouldAttach() {
		return false;
	}

	@Override
	protected void createView() {
		view = new FrameLayout(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void buildLayout() {
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		((ViewGroup) view).addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mainTextView = new TextView(context);
		mainTextView.setTypeface(null, Typeface.BOLD);
		mainTextView.setPadding(sliderMenu.getMediumPadding(), sliderMenu.getSmallPadding(), sliderMenu.getMediumPadding(), sliderMenu.getSmallPadding());
		sliderMenu.applyTextColors(true, sliderMenu.getItemColor(), mainTextView);
		((ViewGroup) view).addView(mainTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	@Override
	protected void bindData() {
		mainTextView.setText(mainText);
		image.setImageDrawable(new BannerDrawableState(null).newDrawable());
		String url = data.optString("cover_img", data.optString("img"));
		enabled = !TextUtils.isEmpty(url);
		if (enabled) {
			OfferUtils.execute(new ImageTask(image), url);
		}
	}

	/** Loads an image from its link, a cached file or the server, and shows it. */
	static final class ImageTask extends AsyncTask<Object, Void, Bitmap> {
		final ImageView image;

		ImageTask(ImageView image) {
			this.image = image;
		}

		@Override
		protected Bitmap doInBackground(Object... url) {
			try (InputStream in = new URL(url[0].toString()).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				OffersLog.log("CoverImageAd | no image at " + url[0] + ": " + e, 55);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
		}
	}
}
