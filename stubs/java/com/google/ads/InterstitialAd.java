/*
 * Stand-in for the interstitial ad library (not served by any registry; an ad service is not
 * rebuilt). It serves no real ads: a loaded ad is a plain full-screen placeholder saying so.
 */
package com.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A full-screen ad that is loaded first and shown later. */
public class InterstitialAd implements Ad {
	private final Activity activity;
	private final String adUnitId;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** How long a load takes. */
	static final long LOAD_MILLIS = 500;

	/** Loads in the background; the listener hears of it on the main thread. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				ready = true;
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		}, LOAD_MILLIS);
	}

	public boolean isReady() {
		return ready;
	}

	/** Shows the placeholder; closing it reports onDismissScreen. */
	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.DKGRAY);
		TextView text = new TextView(activity);
		text.setText("Stand-in interstitial ad (" + adUnitId + ")");
		text.setTextColor(Color.WHITE);
		layout.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(v -> dialog.dismiss());
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onDismissScreen(InterstitialAd.this);
				}
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
