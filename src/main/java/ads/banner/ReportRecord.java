package ads.banner;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A report's base record: who sends it, from which app and device. EventReporter fills a template from the
 * device; each report copies it (all but its time).
 */
public class ReportRecord {
	/** app package */
	public String appPackage;
	/** app version */
	public String appVersion;
	/** this code's version */
	public String sdkVersion;
	/** time of the record, in ms */
	public String time;
	/** the device's unique (advertising) id */
	public String uniqueId;
	/** platform */
	public String platform;
	/** OS version */
	public String osVersion;
	/** device model */
	public String deviceModel;
	/** device maker */
	public String deviceMaker;
	/** language */
	public String language;
	/** country */
	public String country;
	/** connection type */
	public String connection;
	/** screen density */
	public String density;
	/** screen width, px */
	public String screenWidth;
	/** screen height, px */
	public String screenHeight;
	/** network operator */
	public String operator;
	/** the app's installer */
	public String installer;

	/** Adds the record's fields to the map. */
	protected HashMap<String, String> addFields(HashMap<String, String> map) {
		putField(map, "AppPackage", appPackage);
		putField(map, "AppVersion", appVersion);
		putField(map, "SdkVersion", sdkVersion);
		putField(map, "Time", time);
		putField(map, "UniqueId", uniqueId);
		putField(map, "Platform", platform);
		putField(map, "OsVersion", osVersion);
		putField(map, "DeviceModel", deviceModel);
		putField(map, "DeviceMaker", deviceMaker);
		putField(map, "Language", language);
		putField(map, "Country", country);
		putField(map, "Connection", connection);
		putField(map, "Density", density);
		putField(map, "ScreenWidth", screenWidth);
		putField(map, "ScreenHeight", screenHeight);
		putField(map, "Operator", operator);
		return putField(map, "Installer", installer);
	}

	/** Puts a field that has a value. */
	protected final HashMap<String, String> putField(HashMap<String, String> map, String name, String value) {
		if (value != null) {
			map.put(name, value);
		}
		return map;
	}

	/** The record as JSON. */
	public JSONObject toJson() {
		return new JSONObject(addFields(new HashMap<String, String>()));
	}
}
