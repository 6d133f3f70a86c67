package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** A request to the EULA server (ProtocolClient): the app's details, plus what a subclass adds. */
public abstract class ProtocolRequest implements JsonWritable {
	private ApplicationDetails applicationDetails;

	public void setApplicationDetails(ApplicationDetails applicationDetails) {
		this.applicationDetails = applicationDetails;
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject().put("applicationDetails", applicationDetails == null ? null : applicationDetails.toJsonObject());
	}
}
