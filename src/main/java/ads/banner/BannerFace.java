package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One face of the 3D banner's cube: an ad's image, title and description. */
class BannerFace implements BitmapCallback {
	final BannerFaceItem item;
	final LinearLayout view;
	private final ImageView image;
	private boolean displayed;

	BannerFace(Context context, BannerFaceItem item) {
		this.item = item;
		view = new LinearLayout(context);
		view.setBackgroundColor(Color.rgb(0x1C, 0x25, 0x30));
		view.setGravity(Gravity.CENTER_VERTICAL);
		image = new ImageView(context);
		int side = ViewUtils.dpToPx(context, 40);
		view.addView(image, new LinearLayout.LayoutParams(side, side));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(text(context, item.getTitle(), Color.WHITE, 16));
		texts.addView(text(context, item.getDescription(), Color.rgb(0xC8, 0xD0, 0xD8), 12));
		view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	private static TextView text(Context context, String text, int color, int size) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(size);
		view.setSingleLine();
		return view;
	}

	/** The face is on screen: its image loads the first time, so faces never reached cost nothing. */
	void display(Context context) {
		if (!displayed) {
			displayed = true;
			new ImageDownloadTask(item.getImageUrl(), this, 0).execute();
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, int tag) {
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
	}
}
