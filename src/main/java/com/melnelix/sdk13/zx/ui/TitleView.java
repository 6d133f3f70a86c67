package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * The exit dialog's title in landscape, left of the carousel.
 */
class TitleView extends TextView {
	final ItemDialog owner;

	TitleView(ItemDialog owner, Context context) {
		super(context);
		this.owner = owner;
	}

	void setTitle(String title) {
		setText(title);
	}
}
