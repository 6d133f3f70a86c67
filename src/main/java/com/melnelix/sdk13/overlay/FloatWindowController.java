package com.melnelix.sdk13.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.ui.ItemChooser;

/**
 * The floating carousel: one window over other apps that holds an ItemChooser in mode 0.
 */
public class FloatWindowController {
	private static FloatWindowController instance;
	private Context context;
	private WindowManager windowManager;
	private ItemChooser chooser;

	private FloatWindowController(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public static synchronized FloatWindowController getInstance(Context context) {
		if (instance == null) {
			instance = new FloatWindowController(context.getApplicationContext());
		}
		return instance;
	}

	/** Puts a chooser of the items in the window, in place of one shown before, and starts its countdown. */
	public void show(AdItem[] items) {
		dismiss();
		chooser = new ItemChooser(context, items, 0);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
		windowManager.addView(chooser, params);
		chooser.startCountdown();
	}

	/** Removes the chooser from the window; nothing happens when none is shown. */
	public void dismiss() {
		if (chooser != null) {
			windowManager.removeView(chooser);
			chooser = null;
		}
	}
}
