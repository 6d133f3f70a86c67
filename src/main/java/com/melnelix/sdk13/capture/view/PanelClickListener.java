package com.melnelix.sdk13.capture.view;

import android.view.View;

/**
 * Attached to the panel so clicks are consumed there and do not fall through to views below it in
 * the frame.
 */
class PanelClickListener implements View.OnClickListener {
	final PreviewPanel panel;
	PanelClickListener(PreviewPanel previewPanel){
		this.panel = previewPanel;
	}
	@Override
	public void onClick(View v) {
		// Intentionally empty: only makes the panel consume its clicks.
	}

}
