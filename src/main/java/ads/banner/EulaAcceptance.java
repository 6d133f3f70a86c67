package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's answer to the EULA shown (its chain and step), with the bookmarks that the page
 * handed on: status "accepted" or "declined".
 */
public class EulaAcceptance implements JsonWritable {
	private final String chain;
	private final String step;
	private final String bodyBookmark;
	private final String footerBookmark;
	private final String status;

	public EulaAcceptance(String chain, String step, String bodyBookmark, String footerBookmark, boolean accepted) {
		this.chain = chain;
		this.step = step;
		this.bodyBookmark = bodyBookmark;
		this.footerBookmark = footerBookmark;
		this.status = accepted ? "accepted" : "declined";
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject().put("chain", chain).put("step", step).put("bodyBookmark", bodyBookmark)
				.put("footerBookmark", footerBookmark).put("status", status);
	}
}
