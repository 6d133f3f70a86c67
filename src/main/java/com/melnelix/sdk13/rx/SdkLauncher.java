package com.melnelix.sdk13.rx;

import android.content.Context;

/** The app's join to the floating carousel family. */
public class SdkLauncher {
	public static void START(Context context) {
	}
}
