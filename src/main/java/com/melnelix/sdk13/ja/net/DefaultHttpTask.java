package com.melnelix.sdk13.ja.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.melnelix.sdk13.ja.util.Logger;

public class DefaultHttpTask extends HttpTask
{
    private HttpClient httpClient;

    /**
     * Sends one HttpRequest with Apache HttpClient and reports progress through the state codes in
     * HttpTask.
     */
    public DefaultHttpTask(Context ctx, HttpRequest request)
    {
        super(ctx, request);
    }

    public boolean execute()
    {
        boolean success = false;
        // A task runs only from the created (-1), failed (-3) or no-network (-4) state, so a
        // running or finished task is never sent twice.
        if (canRetry())
        {
            if (!isNetworkAvailable())
            {
                // -4: no network
                setState(-4);
                return false;
            }

            // Clear any error from an earlier attempt before a retry.
            setError(null);

            // -2: running
            setState(-2);
            httpClient = new DefaultHttpClient();

            // The timeout is in seconds and the client expects milliseconds; the 30 s default
            // becomes 30000 ms. Zero or less keeps the client defaults.
            float timeout = getTimeout();
            if (timeout > 0)
            {
                httpClient.getParams().setParameter("http.socket.timeout", (int) (timeout * 1000f));
                httpClient.getParams().setParameter("http.connection.timeout", (int) (timeout * 1000f));
            }

            // A carrier proxy is set only when the active APN matches one of the configured names.
            ProxyConfig proxyConfig = getProxy();
            if (proxyConfig != null)
            {
                HttpHost proxy = new HttpHost(proxyConfig.getHost(), proxyConfig.getPort(), "http");
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            HttpUriRequest request = null;
            HttpRequest httpRequest = getRequest();
            // GET carries the parameters in the query string; POST sends the same encoded string
            // as a form-urlencoded body.
            if (httpRequest.getMethod() == 0)
            {
                request = new HttpGet(httpRequest.toString());
            }
            else
            {
                HttpPost post = new HttpPost(httpRequest.getUrl());
                try
                {
                    String entity = httpRequest.getEncodedParams();
                    StringEntity body = new StringEntity(entity);
                    body.setContentType("application/x-www-form-urlencoded");
                    post.setEntity(body);
                }
                catch (UnsupportedEncodingException e)
                {
                    Logger.logError(e);
                }
                request = post;
            }

            Map headers = httpRequest.getHeaders();
            Iterator keys = headers.keySet().iterator();
            while (keys.hasNext())
            {
                String key = (String) keys.next();
                Object value = headers.get(key);
                // A null header value would throw here, so headers must never be stored with null
                // values.
                request.addHeader(key, value.toString());
            }

            try
            {
                HttpResponse response = httpClient.execute(request);
                int code = response.getStatusLine().getStatusCode();

                HashMap responseHeaders = new HashMap();
                for (Header header : response.getAllHeaders())
                {
                    responseHeaders.put(header.getName(), header.getValue());
                }
                // Headers and the body stream are stored for every response, including non-2xx
                // ones; a response without a body (such as 204) stores no stream.
                setResponseHeaders(responseHeaders);
                setResponseStream(response.getEntity() == null ? null : response.getEntity().getContent());

                String codeText = code + "";
                // Any 2xx status counts as success. Other codes return false and fail (-3) with the
                // response still stored.
                if (codeText.startsWith("2"))
                {
                    success = true;
                    // 200: finished
                    setState(200);
                }
                else
                {
                    setState(-3);
                }

            }
            catch (OutOfMemoryError e)
            {
                setError(new Exception(e));
                // -3: failed or cancelled
                setState(-3);
            }
            catch (Exception e)
            {
                Logger.logError(e);
                setError(e);
                setState(-3);
            }
        }
        return success;
    }

    /**
     * Acts only while the task is running or finished. Shutting down the connection manager aborts
     * any open connection, and the stored response is cleared.
     */
    public void cancel()
    {
        if (!canRetry())
        {
            if (httpClient != null)
            {
                ClientConnectionManager cm = httpClient.getConnectionManager();
                cm.shutdown();
            }
            setResponseHeaders(null);
            setResponseStream(null);
            setError(null);
            setState(-3);
        }
    }
}
