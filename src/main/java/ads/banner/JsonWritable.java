package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** An object that writes itself as JSON (JsonParser.toJson). */
public interface JsonWritable {
	JSONObject toJsonObject() throws JSONException;
}
