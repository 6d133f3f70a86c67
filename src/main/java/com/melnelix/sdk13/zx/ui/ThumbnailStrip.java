/*
 * Horizontal strip of thumbnail buttons built from a list of bitmaps. setThumbnails rebuilds every
 * child: one ImageButton per bitmap, tagged with its index and given a TagClickListener, followed
 * by a posted ThumbnailSizer. setThumbnailAt later replaces the image of one button. The listener
 * field holds the OnIndexChangeListener registered by the caller.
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
	/**
	 * Holds the button that setThumbnails created last.
	 */
	ImageButton thumbnailButton;

	/**
	 * index must lie within the current child count; child indexes match list indexes because
	 * setThumbnails clears the strip and adds buttons in list order.
	 */
	public void setThumbnailAt(Bitmap bitmap, int index) {
		ImageButton localImageButton = (ImageButton) getChildAt(index);
		localImageButton.setBackgroundDrawable(ResourceLoader.toDrawable(
				this.context, bitmap));
	}

	public void setListener(OnIndexChangeListener paramOnIndexChangeListener) {
		this.listener = paramOnIndexChangeListener;
	}

	public ThumbnailStrip(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		setBackgroundColor(-1250068);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
	}

	public void setThumbnails(List paramList) {
		// Clearing first keeps each child's index equal to its bitmap's index in the list.
		removeAllViews();
		for (int i = 0; i < paramList.size(); ++i) {
			this.thumbnailButton = new ImageButton(this.context);
			Bitmap bitmap = (Bitmap) paramList.get(i);
			this.thumbnailButton.setBackgroundDrawable(ResourceLoader
					.toDrawable(this.context, bitmap));
			this.thumbnailButton.setTag(Integer.valueOf(i));
			// The height is the bitmap's height in pixels. Weight 1 with a WRAP_CONTENT width
			// shares the extra width evenly among the buttons, each with 3 dp margins.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					-2, ((Bitmap) paramList.get(i)).getHeight());

			localLayoutParams.weight = 1.0F;
			int j = AppUtils.dip2px(this.context, 3);

			localLayoutParams.bottomMargin = j;

			localLayoutParams.topMargin = j;

			localLayoutParams.leftMargin = j;

			localLayoutParams.rightMargin = j;
			addView(this.thumbnailButton, localLayoutParams);
			this.thumbnailButton.setOnClickListener(new TagClickListener(this));
			// The sizer is posted to the button's message queue, so it runs later on the UI
			// thread, after setThumbnails has returned.
			if (paramList.size() > 0)
				this.thumbnailButton.post(new ThumbnailSizer(this,
						localLayoutParams, paramList));
		}
	}
}
