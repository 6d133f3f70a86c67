package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** The EULA server's answer: the EULA's content, when it sends one. */
public class EulaResponse extends ProtocolResponse {
	private EulaContent content;

	public EulaContent getContent() {
		return content;
	}

	@Override
	public void fromJsonObject(JSONObject json) throws JSONException {
		JSONObject object = json.optJSONObject("content");
		if (object != null) {
			content = new EulaContent();
			content.fromJsonObject(object);
		}
	}
}
