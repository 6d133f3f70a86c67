/*
 * Downloads one URL on an AsyncTask background thread using Apache HttpClient with a gzip GET and
 * ten-second connect and read timeouts. A non-200 status is reported and passed to the listener's
 * onStatus. A 200 response goes to handleResponse, whose boolean becomes the task result.
 * Exceptions are reported twice, once as a message and once with the exception, then passed to
 * onFailure. The result is true only when the download and the listener's handling both succeed.
 */
package ads.banner;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Downloads a resource and hands the response to the callback.
 */
public final class ResourceDownloadTask extends AsyncTask<Object, Object, Boolean> {
    final String url;
    final HttpCallback listener;

    public ResourceDownloadTask(final String url, final HttpCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        // The execute arguments are ignored; the URL comes from the constructor.
        return download();
    }

    private Boolean download() {

        // Build and execute the request
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL fails without a request and without any listener callback.
            OffersLog.log("ResourceManager | Trying to download empty URL!", 2);
            return false;
        } else {
            OffersLog.log("ResourceManager | Downloading: " + url, 55);

            try {

                final HttpClient httpClient = OfferUtils.newHttpClient();

                final BasicHttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is
                // established.
                final int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                // Set the default socket timeout (SO_TIMEOUT)
                // in milliseconds which is the timeout for
                // waiting for data.
                final int timeoutSocket = 10000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                ((DefaultHttpClient) httpClient).setParams(httpParameters);

                // Only spaces are encoded, e.g. "a b" becomes "a%20b"; other illegal characters
                // make the URI constructor throw, which the catch turns into onFailure.
                final HttpUriRequest request = OfferUtils.gzipGet(new URI(url.replace(" ", "%20")));
                
                HttpResponse httpResponse = httpClient.execute(request);

                if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                    // Server rejected our request.

                    OfferUtils.reportError(AdManager.getAppContext(),
                            ResourceManager.class.getName(),
                            "ResourceManager | getAndProcessFile failed, " + url + "(" + httpResponse.getStatusLine().getStatusCode() + ")");

                    if (listener != null) {
                        listener.onStatus(httpResponse.getStatusLine().getStatusCode());
                    }

                    return false;
                }


                // Unlike the other branches this call has no null check, so a null listener throws
                // here and goes to the catch.
                if (!listener.handleResponse(httpResponse)) {
                    return false;
                }


                OffersLog.log("ResourceManager | Downloaded: " + url, 55);
            } catch (final Exception e) {


                OfferUtils.reportError(AdManager.getAppContext(),
                        ResourceManager.class.getName(),
                        "ResourceManager | getAndProcessFile exception, " + url);
                OfferUtils.reportError(AdManager.getAppContext(),
                        ResourceManager.class.getName(),
                        e);

                if (listener != null) {
                    listener.onFailure(e);
                }

                return false;
            }
        }

        return true;
    }


}
