/*
 * Maps an AdUrlType to one of three endpoint constants by reading the matching static field
 * through reflection. Also exposes a default base value, taken from AdUtil once when the class
 * loads.
 */
package ads.banner;

import java.lang.reflect.Field;

public class AdUrls {
	
	// These fields are looked up by name in getUrl
	public static final String HTML_URL = "http://www.adserver.example/1.3/gethtmlad";
	public static final String NonHTML_URL = "http://www.adserver.example/1.3/getads";
	public static final String META_DATA_URL = "http://www.adserver.example/1.3/getadsmetadata";
	
	public static final String baseValue = AdUtil.getDefaultUrl();
	
	/**
	 * If no case matches, baseUrlField stays null. Reflection errors are caught too, so the result
	 * is an empty string rather than null or an exception.
	 */
	public static String getUrl(AdUrlType type) {
		StringBuilder url = new StringBuilder();
		String base_url = null;
		Field baseUrlField = null;
		switch (type) {
		case HTML:
			try {
				baseUrlField = AdUrls.class.getDeclaredField("HTML_URL");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			break;
		case JSON:
			try {
				baseUrlField = AdUrls.class.getDeclaredField("NonHTML_URL");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			break;
		case METADATA:
			try {
				baseUrlField = AdUrls.class.getDeclaredField("META_DATA_URL");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			break;
		}
		try {
			// get(null) works only because the looked-up fields are static, so no instance is
			// needed.
			base_url = (String) baseUrlField.get(null);
			url.append(base_url);
		} catch (IllegalAccessException | IllegalArgumentException
				| NullPointerException e) {
		}
		return url.toString();
	}
}
