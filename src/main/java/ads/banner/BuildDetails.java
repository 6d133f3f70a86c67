/*
 * Collects the device's build fields one setter at a time and writes them as one flat JSON object
 * whose keys match the field names.
 */
package ads.banner;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's build details that SdkUtils gathers. */
public class BuildDetails implements JsonWritable {
	private String brand;
	private String device;
	private String manufacturer;
	private String model;
	private String osVersion;
	/**
	 * A primitive, so it reads 0 until setSdkVersion is called.
	 */
	private int sdkVersion;
	private String os;
	private String simOperator;

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		// A string field that was never set is null, and JSONObject.put with a null value drops
		// the key, so it is absent; sdkVersion is always written, as 0 when unset.
		return new JSONObject().put("brand", brand).put("device", device).put("manufacturer", manufacturer)
				.put("model", model).put("osVersion", osVersion).put("sdkVersion", sdkVersion).put("os", os)
				.put("simOperator", simOperator);
	}
}
