package ads.banner;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * Blocking GET through HttpRequestHelper for HttpRequestSender: appends the body of a 200 answer
 * to the builder; any other answer is a failure, and a network failure may be retried.
 */
class HttpConnection {

	static void execute(Context context, String url, Map<String, String> headers, StringBuilder sb)
			throws RequestException {
		String body;
		try {
			body = HttpRequestHelper.executeRequest(context, url, null, headers);
		} catch (RequestException e) {
			throw new RequestException(e.getMessage(), e.getCause(), e.getCause() instanceof IOException);
		}
		if (body == null) {
			throw new RequestException("No answer from " + url, null);
		}
		if (sb != null) {
			sb.append(body);
		}
	}
}
