package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

/**
 * A drawable of the slider's theme as its JSON describes it: {"color": "#rrggbb"} or
 * {"image": base64}; none when the theme leaves it out.
 */
final class DrawableSpec {
	private final String color;
	private final String image;

	DrawableSpec(JSONObject json) {
		color = json == null ? null : json.optString("color", null);
		image = json == null ? null : json.optString("image", null);
	}

	Drawable toDrawable(Context context) {
		if (color != null) {
			return new ColorDrawable(Color.parseColor(color));
		}
		Bitmap bitmap = image == null ? null : ViewHelper.decodeBase64(context, image);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
