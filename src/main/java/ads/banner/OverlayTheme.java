/*
 * A process-wide singleton that wraps one ItemStyle, which MetaDataLoader fills from the
 * metadata's "overlayTheme" object. The getters pass the style's values through, with the two
 * gradient colours unboxed to int.
 */
package ads.banner;

import android.content.Context;

import org.json.JSONObject;

/**
 * The list ads' row style from the metadata; initialised once the metadata has been read in this
 * process (until then its values are the defaults).
 */
public enum OverlayTheme implements JsonConfigurable {
	INSTANCE;

	private final ItemStyle style = new ItemStyle();
	/**
	 * Stays false until a fromJson call completes without throwing.
	 */
	private boolean init = false;

	public boolean isInit() {
		return init;
	}

	@Override
	public void fromJson(JSONObject json) {
		style.fromJson(json);
		// This runs only after style.fromJson returns, so a failed parse leaves init as it was,
		// even though some fields may already have changed.
		init = true;
	}

	/**
	 * The getters ignore context and return the current value, which is the default until fromJson
	 * has applied the metadata.
	 */
	public int getItemGradientTop(Context context) {
		return style.getItemGradientTop().intValue();
	}

	public int getItemGradientBottom(Context context) {
		return style.getItemGradientBottom().intValue();
	}

	public Integer getItemTitleTextColor(Context context) {
		return style.getItemTitleTextColor();
	}

	public Integer getItemTitleTextSize(Context context) {
		return style.getItemTitleTextSize();
	}

	public String getItemTitleTextDecoration(Context context) {
		return style.getItemTitleTextDecoration();
	}

	public Integer getItemDescriptionTextColor(Context context) {
		return style.getItemDescriptionTextColor();
	}

	public Integer getItemDescriptionTextSize(Context context) {
		return style.getItemDescriptionTextSize();
	}

	public String getItemDescriptionTextDecoration(Context context) {
		return style.getItemDescriptionTextDecoration();
	}
}
