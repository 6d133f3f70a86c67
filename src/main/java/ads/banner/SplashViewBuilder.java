/*
 * Builds the splash loading screen. create picks a theme method from the config. Each theme method
 * gets the shared layout from buildLayout, paints its own background, and recolors the title and
 * loading texts, which it finds by the IDs buildLayout assigns (100 and 105). The layout is a
 * white RelativeLayout holding a centered block that stacks the logo, the app name, a WebView
 * showing loading.html and a "Loading..." text, each placed below the previous one by ID. All
 * sizes are given in dp and converted to pixels with ViewUtils.dpToPx.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class SplashViewBuilder {
	
	/**
	 * splashView starts as null and there is no default case, so a theme not listed here makes
	 * create return null.
	 */
	public static View create(Context context, SplashConfig config) {
		View splashView = null;
		switch (config.getTheme()) {
		case DEEP_BLUE:
			splashView = deepBlueView(context, config);
			break;
		case SKY:
			splashView = skyView(context, config);
			break;
		case ASHEN_SKY:
			splashView = ashenSkyView(context, config);
			break;
		case BLAZE:
			splashView = blazeView(context, config);
			break;
		case GLOOMY:
			splashView = gloomyView(context, config);
			break;
		case OCEAN:
			splashView = oceanView(context, config);
			break;
		}
		return splashView;
	}
	
	/**
	 * A two-stop vertical gradient replaces the white background set in buildLayout.
	 */
	private static View oceanView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		v.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF237C9A,
						0xFF87D1DE }));
		// This lookup depends on buildLayout giving the title ID 100 and the loading text ID 105.
		// Changing those IDs there breaks every theme method.
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(6, 61, 82));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(6, 61, 82));
		return v;
	}

	private static View gloomyView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		// This theme uses a solid color instead of a gradient.
		v.setBackgroundColor(Color.rgb(47, 53, 63));
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(51, 181, 229));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(122, 130, 139));
		return v;
	}

	private static View blazeView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		// The radial radius is half the screen width in pixels. For example, a width of 1080 gives
		// 540, and a width of 1081 also gives 540 because of integer division.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		GradientDrawable background = new GradientDrawable(
				GradientDrawable.Orientation.BL_TR, new int[] { 0xFFFE9728,
						0xFFFF6000 });
		background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		background.setGradientRadius(width / 2);
		v.setBackgroundDrawable(background);
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(255, 255, 255));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(255, 198, 151));
		return v;
	}

	/**
	 * A two-stop vertical gradient that ends in opaque white.
	 */
	private static View ashenSkyView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		v.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFFC4C4C4,
						0xFFFFFFFF }));
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(51, 51, 51));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(153, 153, 153));
		return v;
	}

	/**
	 * Uses the same radial sizing as blazeView: the radius is half the display width.
	 */
	private static View skyView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		GradientDrawable background = new GradientDrawable(
				GradientDrawable.Orientation.BL_TR, new int[] { 0xFFF1F1F1,
						0xFFA3D4E5 });
		background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		background.setGradientRadius(width / 2);
		v.setBackgroundDrawable(background);
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(51, 51, 51));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(162, 172, 175));
		return v;
	}

	/**
	 * The first and last stops are equal, so the three-stop gradient is mirrored around its
	 * middle.
	 */
	private static View deepBlueView(Context context, SplashConfig config) {
		View v = buildLayout(context, config);
		v.setBackgroundDrawable(new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF066CAA,
						0xFF1AAAE3, 0xFF066CAA }));
		TextView title = (TextView) v.findViewById(100);
		title.setTextColor(Color.rgb(255, 255, 255));
		TextView loading = (TextView) v.findViewById(105);
		loading.setTextColor(Color.rgb(208, 210, 210));
		return v;
	}

	/**
	 * Returns the outer layout rather than mainLayout, so a theme's background covers the area
	 * around the centered block.
	 */
	private static View buildLayout(Context context, SplashConfig config) {
		RelativeLayout layout = new RelativeLayout(context);
		// This white only holds until a theme method replaces the background.
		layout.setBackgroundColor(Color.WHITE);

		RelativeLayout mainLayout = new RelativeLayout(context);
		LayoutParams mainLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centers the whole stack of views inside the outer layout.
		mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(mainLayout, mainLayoutParams);

		// Although the names say "top", all three values are used as bottom margins: graphicTop
		// below the logo, titleTop below the title, and logoTop below the WebView.
		int graphicTop;
		int logoTop;
		int titleTop;
		int logoSize;
		// The loading animation area is fixed at 150x28 dp in every orientation.
		Point noConnectionImageSize = new Point(ViewUtils.dpToPx(context, 150),
				ViewUtils.dpToPx(context, 28));
		// Any orientation other than PORTRAIT, including AUTO, takes the smaller sizes: a 100 dp
		// logo with 40 dp under the title, instead of 130 dp and 75 dp.
		if (config.getOrientation() == SplashOrientation.PORTRAIT) {
			graphicTop = ViewUtils.dpToPx(context, 5);
			logoTop = ViewUtils.dpToPx(context, 8);
			titleTop = ViewUtils.dpToPx(context, 75);
			logoSize = ViewUtils.dpToPx(context, 130);
		} else {
			graphicTop = ViewUtils.dpToPx(context, 5);
			logoTop = ViewUtils.dpToPx(context, 8);
			titleTop = ViewUtils.dpToPx(context, 40);
			logoSize = ViewUtils.dpToPx(context, 100);
		}

		ImageView logo = new ImageView(context);
		logo.setImageDrawable(config.getLogo());
		// ID 101 is the anchor that places the title below the logo.
		logo.setId(101);
		LayoutParams logoLayoutParams = new LayoutParams(logoSize, logoSize);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// setMargins takes left, top, right, bottom, so only the bottom margin is set.
		logoLayoutParams.setMargins(0, 0, 0, graphicTop);
		mainLayout.addView(logo, logoLayoutParams);

		TextView title = new TextView(context);
		title.setTypeface(AssetUtils.getTypeface(context, "Roboto-Regular.ttf"));
		title.setText(config.getAppName());
		title.setId(100);
		// The size is in dp rather than sp, so it does not follow the user's font scale setting.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		// This is only a default, since each of the six theme methods sets its own title color.
		title.setTextColor(Color.rgb(255, 255, 255));
		title.setGravity(Gravity.CENTER);
		LayoutParams titleLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the title directly under the logo by its ID 101.
		titleLayoutParams.addRule(RelativeLayout.BELOW, 101);
		titleLayoutParams.setMargins(0, 0, 0, titleTop);
		mainLayout.addView(title, titleLayoutParams);

		// A WebView rather than an image, showing the loading.html page from the assets.
		WebView noConnectionImage = new WebView(context);
		noConnectionImage.setId(102);
		LayoutParams nciLayoutParams = new LayoutParams(
				noConnectionImageSize.x, noConnectionImageSize.y);
		nciLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nciLayoutParams.addRule(RelativeLayout.BELOW, 100);
		nciLayoutParams.setMargins(0, 0, 0, logoTop);
		// A fully transparent background (alpha 0) lets the theme's background show through the
		// page.
		noConnectionImage.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// Scroll bars are turned off so the 150x28 dp area shows only the page content.
		noConnectionImage.setVerticalScrollBarEnabled(false);
		noConnectionImage.setHorizontalScrollBarEnabled(false);
		noConnectionImage.loadUrl(AssetUtils.getAssetUrl(context, "loading.html"));
		mainLayout.addView(noConnectionImage, nciLayoutParams);

		TextView loading = new TextView(context);
		loading.setText("Loading...");
		loading.setId(105);
		loading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Every theme method overrides this color as well.
		loading.setTextColor(Color.rgb(208, 210, 210));
		loading.setGravity(Gravity.CENTER);
		LayoutParams loadingLayoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the text under the WebView by its ID 102.
		loadingLayoutParams.addRule(RelativeLayout.BELOW, 102);
		// This is the last view in the stack, so it needs no bottom margin.
		loadingLayoutParams.setMargins(0, 0, 0, 0);
		mainLayout.addView(loading, loadingLayoutParams);

		return layout;
	}
}
