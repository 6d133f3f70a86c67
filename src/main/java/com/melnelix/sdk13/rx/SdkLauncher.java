package com.melnelix.sdk13.rx;

import android.content.Context;

import com.melnelix.sdk13.overlay.SdkEntry;

/** The app's join to the floating carousel family. */
public class SdkLauncher {
	public static void START(Context context) {
		SdkEntry.start(context);
	}
}
