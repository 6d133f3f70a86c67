package ads.banner;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ProtocolClient {
    /**
     * Executes the request and returns the response
     *
     * @param context   needed to create request
     * @param url       request's URL
     * @param protocolRequest      request's payload
     * @param headers   request's headers
     * @return response
     * @throws RequestException
     */
    private static String postRequest(Context context, String url, ProtocolRequest protocolRequest, Map<String, String> headers) throws RequestException {
        return HttpRequestHelper.executeRequest(context, url, JsonParser.INSTANCE.toJson(protocolRequest).getBytes(), addHeaders(context, headers));
    }

    /**
     * Will include standard headers for all requests.
     *
     * @param context   needed to get device id
     * @param headers   pre-existing headers
     * @return extended set of headers
     * @see HttpRequestHelper
     */
    private static Map<String, String> addHeaders(Context context, Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        String deviceId = SdkUtils.getDeviceId(context);
        try {
            deviceId = URLEncoder.encode(deviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        headers.put("device-id", deviceId);
        headers.put("Accept-Language", Locale.getDefault().toString()); // Add accepted languages
        return headers;
    }

    /**
     * Creates new ProtocolRequest request to the remote server.
     *
     * @param context      used to create your request
     * @param url          remote server URL
     * @param protocolRequest         your request's payload
     * @param headers      your request's headers
     * @param responseClazz class of requested object
     * @param <T>          Type of request
     * @return ProtocolResponse object instance
     * @throws RequestException
     */
    public static <T extends ProtocolResponse> T request(Context context, String url, ProtocolRequest protocolRequest, Map<String, String> headers, Class<T> responseClazz) throws RequestException {
        String response = postRequest(context, url, protocolRequest, headers);
        return (response != null ? JsonParser.INSTANCE.fromJson(response, responseClazz) : null);
    }
}
