/*
 * Horizontal strip of image buttons, one per bitmap, each tagged with its index and sharing the
 * width equally through weight 1. setThumbnails rebuilds the whole strip, and setThumbnailAt later
 * replaces the image of one button by child index.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;

import java.util.List;

public class ThumbnailStrip extends LinearLayout {
	Context context;
	OnIndexChangeListener listener = null;
	ImageButton thumbnailButton;

	public void setThumbnailAt(Bitmap bitmap, int index) {
		// The index must name an existing child, since the child is cast without a check.
		ImageButton button = (ImageButton) getChildAt(index);
		button.setBackgroundDrawable(ResourceLoader.toDrawable(
				this.context, bitmap));
	}

	public void setListener(OnIndexChangeListener listener) {
		this.listener = listener;
	}

	public ThumbnailStrip(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(-1250068);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
	}

	public void setThumbnails(List bitmaps) {
		// Clearing first keeps repeated calls from stacking buttons from earlier lists.
		removeAllViews();
		for (int i = 0; i < bitmaps.size(); ++i) {
			// The field ends up holding the last button built.
			this.thumbnailButton = new ImageButton(this.context);
			Bitmap bitmap = (Bitmap) bitmaps.get(i);
			this.thumbnailButton.setBackgroundDrawable(ResourceLoader
					.toDrawable(this.context, bitmap));
			this.thumbnailButton.setTag(Integer.valueOf(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, bitmap.getHeight());

			params.weight = 1.0F;
			int margin = AppUtils.dip2px(this.context, 3);

			params.bottomMargin = margin;

			params.topMargin = margin;

			params.leftMargin = margin;

			params.rightMargin = margin;
			addView(this.thumbnailButton, params);
			this.thumbnailButton.setOnClickListener(new TagClickListener(this));
			// post runs ThumbnailSizer on a later turn of the UI thread, after the button has been
			// added, with the params and the full bitmap list.
			if (bitmaps.size() > 0)
				this.thumbnailButton.post(new ThumbnailSizer(this,
						params, bitmaps));
		}
	}
}
