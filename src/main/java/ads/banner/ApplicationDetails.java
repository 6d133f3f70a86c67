/*
 * A mutable holder for app and device details, filled through its setters and then turned into one
 * JSON object by toJsonObject. Fields that were never set stay null.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** The app and device details that SdkUtils gathers for the EULA server. */
public class ApplicationDetails implements JsonWritable {
	private String devId;
	private String appId;
	private String userAgent;
	private String deviceId;
	/**
	 * The locale is sent in its toString form, for example en_US.
	 */
	private Locale locale;
	private String protocolVersion;
	private String sdkId;
	/**
	 * This value and buildDetails are written through their own toJsonObject, and any
	 * JSONException they raise goes to the caller.
	 */
	private DisplayMetricsInfo displayMetrics;
	private BuildDetails buildDetails;
	private String packageName;
	private String signature;

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public void setDisplayMetrics(DisplayMetricsInfo displayMetrics) {
		this.displayMetrics = displayMetrics;
	}

	public void setBuildDetails(BuildDetails buildDetails) {
		this.buildDetails = buildDetails;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		// In org.json, put with a null value removes the key, so each unset field is left out of
		// the JSON rather than written as null.
		return new JSONObject().put("devId", devId).put("appId", appId).put("userAgent", userAgent)
				.put("deviceId", deviceId).put("locale", locale == null ? null : locale.toString())
				.put("protocolVersion", protocolVersion).put("sdkId", sdkId)
				.put("displayMetrics", displayMetrics == null ? null : displayMetrics.toJsonObject())
				.put("buildDetails", buildDetails == null ? null : buildDetails.toJsonObject())
				.put("packageName", packageName).put("signature", signature);
	}
}
