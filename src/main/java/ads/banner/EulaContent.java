package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** The EULA's body and footer HTML, and the chain and step that they are. */
public class EulaContent extends JsonModel {
	private String body;
	private String footer;
	private String chain;
	private String step;

	public String getBody() {
		return body;
	}

	public String getFooter() {
		return footer;
	}

	public String getChain() {
		return chain;
	}

	public String getStep() {
		return step;
	}

	@Override
	public void fromJsonObject(JSONObject json) throws JSONException {
		body = json.getString("body");
		footer = json.getString("footer");
		chain = json.optString("chain", null);
		step = json.optString("step", null);
	}
}
