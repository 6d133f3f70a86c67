package ads.banner;

import org.json.JSONObject;

/**
 * An object that reads its own fields from JSON; JsonModelParser creates it by its no-argument
 * constructor and hands it the parsed object.
 */
public interface JsonConfigurable {
	void fromJson(JSONObject json);
}
