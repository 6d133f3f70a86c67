/*
 * Keeps the row style with built-in defaults and overwrites only the keys that a metadata JSON
 * object carries. OverlayTheme holds one instance and reads it through the getters, which return
 * boxed values.
 */
package ads.banner;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Look of a list ad's rows: background gradient, and colour, size (sp) and decoration ("BOLD",
 * "ITALIC", "UNDERLINE", joined by commas, or empty) of the title and the description. Colours
 * are read as "#RRGGBB" or "#AARRGGBB"; absent keys keep their values.
 */
public class ItemStyle implements JsonConfigurable {
	private Integer itemGradientTop = 0xFF3A4A5C;
	private Integer itemGradientBottom = 0xFF1C2530;
	private Integer itemTitleTextSize = 18;
	private Integer itemTitleTextColor = 0xFFFFFFFF;
	private String itemTitleTextDecoration = "BOLD";
	private Integer itemDescriptionTextSize = 14;
	private Integer itemDescriptionTextColor = 0xFFC8D0D8;
	private String itemDescriptionTextDecoration = "";

	@Override
	public void fromJson(JSONObject json) {
		// Color.parseColor throws IllegalArgumentException on a string it can't read; fields
		// assigned before that point keep their new values, and later ones keep their old values.
		try {
			itemGradientTop = color(json, "itemGradientTop", itemGradientTop);
			itemGradientBottom = color(json, "itemGradientBottom", itemGradientBottom);
			// optInt turns a numeric string such as "20" into 20, and keeps the current size for a
			// value that is not a number.
			itemTitleTextSize = json.optInt("itemTitleTextSize", itemTitleTextSize);
			itemTitleTextColor = color(json, "itemTitleTextColor", itemTitleTextColor);
			itemTitleTextDecoration = json.optString("itemTitleTextDecoration", itemTitleTextDecoration);
			itemDescriptionTextSize = json.optInt("itemDescriptionTextSize", itemDescriptionTextSize);
			itemDescriptionTextColor = color(json, "itemDescriptionTextColor", itemDescriptionTextColor);
			itemDescriptionTextDecoration = json.optString("itemDescriptionTextDecoration", itemDescriptionTextDecoration);
		} catch (JSONException | IllegalArgumentException e) {
			// Callers see a single exception type whether the JSON access or the colour parsing
			// failed, with the cause attached.
			throw new IllegalArgumentException("Bad item style in MetaData", e);
		}
	}

	private static Integer color(JSONObject json, String key, Integer current) throws JSONException {
		// A missing key returns current unchanged; "#80FF0000" becomes 0x80FF0000, and a six-digit
		// "#FF0000" gets full alpha, 0xFFFF0000.
		return json.has(key) ? Integer.valueOf(Color.parseColor(json.getString(key))) : current;
	}

	public Integer getItemGradientTop() {
		return itemGradientTop;
	}

	public Integer getItemGradientBottom() {
		return itemGradientBottom;
	}

	public Integer getItemTitleTextSize() {
		return itemTitleTextSize;
	}

	public Integer getItemTitleTextColor() {
		return itemTitleTextColor;
	}

	public String getItemTitleTextDecoration() {
		return itemTitleTextDecoration;
	}

	public Integer getItemDescriptionTextSize() {
		return itemDescriptionTextSize;
	}

	public Integer getItemDescriptionTextColor() {
		return itemDescriptionTextColor;
	}

	public String getItemDescriptionTextDecoration() {
		return itemDescriptionTextDecoration;
	}
}
