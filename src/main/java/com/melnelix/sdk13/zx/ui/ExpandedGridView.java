/*
 * Grid view that reports the full height of all its rows when measured, instead of a height
 * limited by its parent.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandedGridView extends GridView {
	public ExpandedGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MIN_VALUE is the AT_MOST mode bits and 536870911 the largest size a MeasureSpec
		// holds, so the height is capped only by the content.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
				536870911, Integer.MIN_VALUE));
	}

	public ExpandedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
