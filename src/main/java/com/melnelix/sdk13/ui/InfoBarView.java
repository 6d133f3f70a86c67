package com.melnelix.sdk13.ui;

import android.content.Context;
import android.view.View;

import com.melnelix.sdk13.ja.util.AppUtils;

/** The preview's bar under the app row: a plain 1 dp rule; it is given no data. */
public class InfoBarView extends View {

	public InfoBarView(Context context) {
		super(context);
		setBackgroundColor(0xffb9bcbd);
		setMinimumHeight(AppUtils.dip2px(context, 1));
	}
}
