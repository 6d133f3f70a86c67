/*
 * Forwards a thumbnail tap to the strip's listener, using the Integer tag CaptureStrip set as the
 * child index.
 */
package com.melnelix.sdk13.capture.view;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener{

	final CaptureStrip strip;

	ThumbnailClickListener(CaptureStrip captureStrip){
		this.strip = captureStrip;
	}

	@Override
	public void onClick(View v) {
		strip.listener.onIndexSelected((Integer)v.getTag());
	}
}
