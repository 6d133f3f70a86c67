package com.melnelix.sdk13.bootstrap;

import android.content.Context;

import com.melnelix.sdk13.core.AdManager;

/** The app's join to the notification ad family. */
public class SdkBootstrap {
	public static void START(Context context) {
		AdManager.init(context);
	}
}
