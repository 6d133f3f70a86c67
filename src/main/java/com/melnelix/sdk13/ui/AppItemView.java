package com.melnelix.sdk13.ui;

import android.content.Context;

import com.melnelix.sdk13.capture.view.ItemView;
import com.melnelix.sdk13.model.Account;

/** The preview's app row: the offer's icon, name and second line, in the family's item row. */
public class AppItemView extends ItemView {

	public AppItemView(Context context) {
		super(context);
	}

	public void bindAppInfo(Account account) {
		setInfo(account);
	}
}
