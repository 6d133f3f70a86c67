package ads.banner;

import android.content.Context;
import android.graphics.Typeface;

/** The app's bundled assets (src/main/assets): its font and its pages. */
public class AssetUtils {
	public static Typeface getTypeface(Context context, String assetName) {
		return Typeface.createFromAsset(context.getAssets(), assetName);
	}

	/** The URL that a WebView opens the asset by. */
	public static String getAssetUrl(Context context, String assetName) {
		return "file:///android_asset/" + assetName;
	}
}
