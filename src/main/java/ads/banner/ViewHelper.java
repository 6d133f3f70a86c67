package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

/** View helpers: dp to px, base64 icons, backgrounds and drawable animations. */
public final class ViewHelper {
	/** dp in pixels of this screen. */
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** A base64 image, or null when the text is empty or no image. */
	public static Bitmap decodeBase64(Context context, String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Sets (or, with null, clears) a view's background. */
	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}

	/** Stops a drawable's animation. */
	public static void stopAnimation(Drawable drawable) {
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
	}

	/** Starts a drawable's animation. */
	public static void startAnimation(Drawable drawable) {
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
}
