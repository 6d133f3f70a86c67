package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the user's answer to the EULA server (EulaTask). */
public class EulaStatusRequest extends ProtocolRequest {
	private EulaAcceptance acceptance;

	public void setAcceptance(EulaAcceptance acceptance) {
		this.acceptance = acceptance;
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		return super.toJsonObject().put("acceptance", acceptance.toJsonObject());
	}
}
