/*
 * Frame that shows a bitmap in a square box with a close image at the bottom centre. The close
 * image stays hidden until show() is called, and clicking it forwards the click to the listener
 * set through setCloseListener.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;

public class AdOverlayView extends FrameLayout implements View.OnClickListener {
	private ImageView mOverlayImage;
	private ImageView closeImage;
	private OnClickListener closeListener;

	public AdOverlayView(Context context, Bitmap bitmap) {
		super(context);

		int sw = AppUtils.getScreenWidth(context);
		int sh = AppUpdateManager.getScreenHeight(context);
		// The side is 80% of the smaller screen dimension: a 1080×1920 screen gives 864×864.
		int size = (int) (Math.min(sw, sh)*0.8f);
		LayoutParams lp = new LayoutParams(size, size);

		mOverlayImage = new ImageView(context);
		mOverlayImage.setImageBitmap(bitmap);
		mOverlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mOverlayImage, lp);

		FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		lpp.bottomMargin = AppUtils.dip2px(context, 5);
		closeImage = new ImageView(context);
		closeImage.setImageDrawable(ResourceLoader.getDrawable(context,17));
		// Added after the bitmap, so once shown it draws on top of it, 5 dp above the bottom edge.
		closeImage.setVisibility(ImageView.GONE);
		addView(closeImage, lpp);
		closeImage.setOnClickListener(this);
	}

	public void show() {
		closeImage.setVisibility(ImageView.VISIBLE);
	}

	public void setCloseListener(OnClickListener listener) {
		closeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored when no close listener has been set.
		if (closeListener != null) {
			closeListener.onClick(v);
		}
	}
}
