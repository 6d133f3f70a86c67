package ads.banner;

import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad-information badge's settings from the metadata: an image per AdInfoSize, the position
 * per placement and a scale. Stored with the metadata (MetaDataLoader.getStore).
 */
public class AdInfoConfig implements JsonConfigurable {
	private final Map<AdInfoSize, ImageResource> imageResources = new EnumMap<AdInfoSize, ImageResource>(AdInfoSize.class);
	private PositionConfig positionConfig = PositionConfig.createDefault();
	private float scale = 1f;

	private AdInfoConfig() {
	}

	/** No images yet, each at its size's dimensions; default positions; scale 1. */
	public static AdInfoConfig createDefault() {
		AdInfoConfig config = new AdInfoConfig();
		for (AdInfoSize size : AdInfoSize.values()) {
			ImageResource resource = ImageResource.withName(size.name());
			resource.setWidth(size.getWidth());
			resource.setHeight(size.getHeight());
			config.imageResources.put(size, resource);
		}
		return config;
	}

	public static AdInfoConfig fromPreferences(SharedPreferences pref) {
		AdInfoConfig config = createDefault();
		for (AdInfoSize size : AdInfoSize.values()) {
			ImageResource resource = ImageResource.fromPreferences(size.name(), pref);
			if (resource != null) {
				config.imageResources.put(size, resource);
			}
		}
		config.positionConfig = PositionConfig.fromPreferences(pref);
		config.scale = pref.getFloat("AdConfig2.scale", 1f);
		return config;
	}

	public void writeTo(SharedPreferences.Editor e) {
		for (ImageResource resource : imageResources.values()) {
			resource.writeTo(e);
		}
		positionConfig.writeTo(e);
		e.putFloat("AdConfig2.scale", scale);
	}

	@Override
	public void fromJson(JSONObject json) {
		try {
			scale = (float) json.optDouble("scale", scale);
			JSONArray images = json.optJSONArray("imageResources");
			for (int i = 0; images != null && i < images.length(); i++) {
				ImageResource resource = ImageResource.create(images.getJSONObject(i));
				imageResources.put(AdInfoSize.fromName(resource.getName()), resource);
			}
			JSONObject positions = json.optJSONObject("positions");
			if (positions != null) {
				positionConfig = PositionConfig.create(positions);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("Bad ad information in MetaData", e);
		}
	}

	public ImageResource getImageResource(AdInfoSize size) {
		return imageResources.get(size);
	}

	public PositionConfig getPositionConfig() {
		return positionConfig;
	}

	public float getScale() {
		return scale;
	}
}
