/*
 * Click listener kept for an ItemDialog whose onClick does nothing, so a click has no effect.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ItemDialog owner;

	EmptyClickListener(ItemDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
