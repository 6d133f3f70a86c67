/*
 * Looks up indexed strings through one static context, which setContext must set before any
 * getString call.
 */
package com.melnelix.sdk13.download2;

import android.content.Context;

public class ResourceStrings {
	private static Context appContext;

	public static String getString(int index) {
		return ResourceLoader.getString(appContext, index);
	}

	public static void setContext(Context context) {
		appContext = context;
	}
}
