/*
 * Callback for an HTTP request that receives the response, a failure exception or a status code.
 */
package ads.banner;

import org.apache.http.HttpResponse;

public interface HttpCallback {
    boolean handleResponse(HttpResponse response);

    void onFailure(Exception exception);

    void onStatus(int code);
}
