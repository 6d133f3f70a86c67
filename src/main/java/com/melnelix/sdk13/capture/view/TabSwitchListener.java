/*
 * Click handler for the two PreviewPanel tabs that keeps detailMode, both tabs' selected states
 * and the visible child in step.
 */
package com.melnelix.sdk13.capture.view;

import android.view.View;

class TabSwitchListener implements android.view.View.OnClickListener {

	final PreviewPanel panel;
	TabSwitchListener(PreviewPanel previewPanel){
		this.panel = previewPanel;
	}

	@Override
	public void onClick(View v) {
		// Ids 19 and 18 come from PreviewPanel.initViews; any other id is ignored.
		switch (v.getId()) {
		case 19:
			panel.detailMode = true;
			panel.rightTab.setSelected(true);
			panel.leftTab.setSelected(false);
			panel.showDetail();
			break;
		case 18:
			panel.detailMode = false;
			panel.rightTab.setSelected(false);
			panel.leftTab.setSelected(true);
			panel.showGrid();
			break;
		default:
			break;
		}

	}
}
