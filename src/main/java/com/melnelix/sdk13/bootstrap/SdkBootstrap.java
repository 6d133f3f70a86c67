package com.melnelix.sdk13.bootstrap;

import android.content.Context;

/** The app's join to the notification ad family. */
public class SdkBootstrap {
	public static void START(Context context) {
	}
}
