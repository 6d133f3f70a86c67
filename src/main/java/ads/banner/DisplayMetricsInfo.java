/*
 * The caller fills these public fields directly, and they are written as one flat JSON object with
 * matching keys.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** The screen's metrics as SdkUtils reads them. */
public class DisplayMetricsInfo implements JsonWritable {
	public float density;
	public int densityDpi;
	public int heightPixels;
	public float scaledDensity;
	public int widthPixels;
	public float xdpi;
	public float ydpi;

	@Override
	public JSONObject toJsonObject() throws JSONException {
		// All seven fields are primitives, so every key is written; floats widen to double, and a
		// NaN or infinite one makes put throw.
		return new JSONObject().put("density", density).put("densityDpi", densityDpi).put("heightPixels", heightPixels)
				.put("scaledDensity", scaledDensity).put("widthPixels", widthPixels).put("xdpi", xdpi).put("ydpi", ydpi);
	}
}
