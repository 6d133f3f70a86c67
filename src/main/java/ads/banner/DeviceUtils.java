/*
 * Wraps Android calls that differ by API level; most helpers check Build.VERSION.SDK_INT and take
 * the newer call or an older fallback. The one shared state is the trim-memory callback object.
 * registerTrimMemoryCallbacks stores it and unregisterTrimMemoryCallbacks unregisters and clears
 * it, so the two calls should be paired on the same context.
 */
package ads.banner;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

public class DeviceUtils
{
	/**
	 * Only one callback is kept; a second register replaces this reference. It is held as Object
	 * and cast to ComponentCallbacks2 only inside the API-level branches.
	 */
	private static Object trimMemoryCallbacks = null;

	public static void setPortraitOrientation(Activity activity)
	{
		// The sensor variants let the device turn between both portrait directions; older API
		// levels get the fixed orientation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void setLandscapeOrientation(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * The check itself is done by AdUtil, in its KITKAT-and-later variant or its legacy variant.
	 */
	public static boolean hasPackagePermission(Context context, String permission)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return AdUtil.checkPermission(context, permission);
		}

		return AdUtil.checkPermissionLegacy(context, permission);
	}

	public static boolean supportsViewAnimate()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	/**
	 * Fills point with the display size in pixels: getSize from HONEYCOMB_MR2 on, the width and
	 * height getters before that.
	 */
	public static void getDisplaySize(WindowManager wm, Point point)
	{
		int w, h;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			wm.getDefaultDisplay().getSize(point);
		}
		else {
			w = wm.getDefaultDisplay().getWidth();
			h = wm.getDefaultDisplay().getHeight();

			point.x = w;
			point.y = h;
		}
	}

	/**
	 * Same as the two-argument overload, but each axis goes through ViewUtils.pxToDp, so point
	 * ends up in dp, not pixels.
	 */
	public static void getDisplaySize(Context context, WindowManager wm, Point point)
	{
		int w, h;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			wm.getDefaultDisplay().getSize(point);
			point.x = ViewUtils.pxToDp(context, point.x);
			point.y = ViewUtils.pxToDp(context, point.y);
		}
		else {
			w = wm.getDefaultDisplay().getWidth();
			w = ViewUtils.pxToDp(context, w);
			h = wm.getDefaultDisplay().getHeight();
			h = ViewUtils.pxToDp(context, h);

			point.x = w;
			point.y = h;
		}
	}

	/**
	 * Any RuntimeException from unregistering is ignored. The reference is cleared even when the
	 * API level skips the call.
	 */
	public static void unregisterTrimMemoryCallbacks(Context context)
	{
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				context
						.unregisterComponentCallbacks((ComponentCallbacks2) trimMemoryCallbacks);
			}

		} catch (RuntimeException e) {
		}
		trimMemoryCallbacks = null;
	}

	/**
	 * Below ICE_CREAM_SANDWICH nothing is registered, so the listener is never called.
	 */
	public static void registerTrimMemoryCallbacks(Context context, OnTrimMemoryListener listener)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			trimMemoryCallbacks = new TrimMemoryCallbacks(listener);
			context
					.registerComponentCallbacks((ComponentCallbacks2) trimMemoryCallbacks);
		}
	}

	public static void setViewAlpha(View v, float alpha)
	{
		v.setAlpha(alpha);
	}

	public static void fadeIn(View v, long duration)
	{
		v.animate().alpha(1.0F).setDuration(duration).setListener(null);
	}

	public static void disableMediaGestureRequirement(WebView webView)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
	}

	/**
	 * Reads install_non_market_apps from Secure before JELLY_BEAN_MR1 and from Global after. Only
	 * the value 1 returns true, and a missing setting counts as false.
	 */
	public static boolean isUnknownSourcesEnabled(Context context)
	{
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
				return Settings.Secure.getInt(context.getContentResolver(),
						"install_non_market_apps") == 1;

			return Settings.Global.getInt(context.getContentResolver(),
					"install_non_market_apps") == 1;
		} catch (Settings.SettingNotFoundException e) {
		}
		return false;
	}

}
