package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON-read model of the protocol side (JsonParser); the same role as JsonConfigurable, so
 * JsonModelParser reads it too.
 */
public abstract class JsonModel implements JsonConfigurable {
	public abstract void fromJsonObject(JSONObject json) throws JSONException;

	@Override
	public void fromJson(JSONObject json) {
		try {
			fromJsonObject(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
