package com.melnelix.sdk13.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.melnelix.sdk13.capture.view.CaptureStrip;
import com.melnelix.sdk13.capture.view.PreviewPanel;
import com.melnelix.sdk13.capture.view.SelectionListener;
import com.melnelix.sdk13.ja.ui.CaptureGalleryAdapter;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.model.Account;

/**
 * The preview's grid tab: the offer's screenshot strip. A tapped thumbnail opens the full-screen
 * gallery of the screenshots at that picture, over the panel; a tap on the gallery closes it.
 */
public class DetailView extends FrameLayout implements SelectionListener, AdapterView.OnItemClickListener {
	private CaptureStrip strip;
	private CaptureGalleryAdapter galleryAdapter;
	private Gallery gallery;
	private PopupWindow popup;
	private PreviewPanel container;

	public DetailView(Context context, Account account) {
		super(context);
		strip = new CaptureStrip(context, account);
		strip.setListener(this);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		strip.loadImages();

		galleryAdapter = new CaptureGalleryAdapter(account, context);
		gallery = new Gallery(context);
		gallery.setAdapter(galleryAdapter);
		gallery.setSpacing(AppUtils.dip2px(context, 10));
		gallery.setBackgroundColor(0xd0000000);
		gallery.setOnItemClickListener(this);
		popup = new PopupWindow(gallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The panel that the gallery opens over. */
	public void setContainer(PreviewPanel panel) {
		container = panel;
	}

	public void onIndexSelected(int index) {
		gallery.setSelection(index);
		popup.showAtLocation(container, Gravity.CENTER, 0, 0);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		hidePopup();
	}

	/** Whether the gallery is open. */
	public boolean isExpanded() {
		return popup.isShowing();
	}

	public void hidePopup() {
		popup.dismiss();
	}

	/** Closes the gallery and lets the screenshots' bitmaps go. */
	public void refresh() {
		hidePopup();
		strip.clearImages();
	}

	/** Shows the screenshots again, from the caches or the network. */
	public void refreshAdapters() {
		strip.loadImages();
		galleryAdapter.notifyDataSetChanged();
	}
}
