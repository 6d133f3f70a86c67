/*
 * Sends GET requests through HttpConnection, appending any RequestParams query string to the URL
 * and adding device-id and Accept-Language headers. sendRequest retries retryable
 * RequestExceptions for at most three attempts and otherwise rethrows. fetchString and fetchModel
 * collect the response body into a StringBuilder, the latter parsing it with JsonModelParser;
 * sendUrl passes no builder and discards the body.
 */
package ads.banner;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpRequestSender {

	private static final int RETRY_COUNT = 3;

	public static boolean sendUrl(Context context, String url,
			Map<String, String> headerParams) throws RequestException {
		sendRequest(context, url, (RequestParams) null, headerParams,
				(StringBuilder) null);
		return true;
	}

	public static String fetchString(Context context, String url,
			RequestParams params, Map<String, String> headerParams)
			throws RequestException {
		StringBuilder sb = new StringBuilder();
		sendRequest(context, url, params, headerParams, sb);
		return sb.toString();
	}

	private static void sendRequest(Context context, String url,
			RequestParams params, Map<String, String> headerParams,
			StringBuilder sb) throws RequestException {
		if (params != null) {
			String queryString = params.getRequestString();
			url = url + queryString;
		}

		Logger.log(Log.DEBUG, "Sending get to URL: " + url);

		// retry counts attempts made: with RETRY_COUNT 3 the loop tries attempts 1, 2 and 3, and a
		// retryable failure on attempt 3 is thrown because 3 < 3 fails.
		int retry = 1;
		boolean isHttpOk = false;
		Map<String, String> headers = addDefaultHeaders(context, headerParams);
		while (!isHttpOk) {
			try {
				HttpConnection.execute(context, url, headers, sb);
				isHttpOk = true;
			} catch (RequestException le) {
				if ((le.isRetryable()) && (retry < RETRY_COUNT)) {
					retry++;
				} else {
					throw le;
				}
			}
		}
	}

	private static Map<String, String> addDefaultHeaders(Context context,
			Map<String, String> headers) {
		// A caller's map is modified in place, so any device-id or Accept-Language entries it
		// already holds are overwritten.
		if (headers == null) {
			headers = new HashMap();
		}
		String deviceId = SdkUtils.getDeviceId(context);
		try {
			// If encoding fails the raw id is sent.
			deviceId = URLEncoder.encode(deviceId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		headers.put("device-id", deviceId);
		headers.put("Accept-Language", Locale.getDefault().toString());
		return headers;
	}

	public static <T extends JsonModel> T fetchModel(Context context,
			String url, RequestParams params, Map<String, String> headerParams,
			Class<T> clazz) throws RequestException {
		StringBuilder sb = new StringBuilder();
		sendRequest(context, url, params, headerParams, sb);
		String json = sb.toString();
		return JsonModelParser.INSTANCE.parse(json, clazz);
	}
}
