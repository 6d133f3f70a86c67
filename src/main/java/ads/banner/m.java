package ads.banner;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A report's base record: who sends it, from which app and device. G fills a template from the
 * device; each report copies it (all but its time d).
 */
public class m {
	/** app package */
	public String a;
	/** app version */
	public String b;
	/** this code's version */
	public String c;
	/** time of the record, in ms */
	public String d;
	/** the device's unique (advertising) id */
	public String e;
	/** platform */
	public String f;
	/** OS version */
	public String g;
	/** device model */
	public String h;
	/** device maker */
	public String i;
	/** language */
	public String j;
	/** country */
	public String k;
	/** connection type */
	public String l;
	/** screen density */
	public String m;
	/** screen width, px */
	public String n;
	/** screen height, px */
	public String o;
	/** network operator */
	public String p;
	/** the app's installer */
	public String q;

	/** Adds the record's fields to the map. */
	protected HashMap<String, String> a(HashMap<String, String> map) {
		a(map, "AppPackage", a);
		a(map, "AppVersion", b);
		a(map, "SdkVersion", c);
		a(map, "Time", d);
		a(map, "UniqueId", e);
		a(map, "Platform", f);
		a(map, "OsVersion", g);
		a(map, "DeviceModel", h);
		a(map, "DeviceMaker", i);
		a(map, "Language", j);
		a(map, "Country", k);
		a(map, "Connection", l);
		a(map, "Density", m);
		a(map, "ScreenWidth", n);
		a(map, "ScreenHeight", o);
		a(map, "Operator", p);
		return a(map, "Installer", q);
	}

	/** Puts a field that has a value. */
	protected final HashMap<String, String> a(HashMap<String, String> map, String name, String value) {
		if (value != null) {
			map.put(name, value);
		}
		return map;
	}

	/** The record as JSON. */
	public JSONObject a() {
		return new JSONObject(a(new HashMap<String, String>()));
	}
}
