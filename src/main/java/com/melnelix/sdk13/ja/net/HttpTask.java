/*
 * Base of an HTTP job whose integer state drives retry and queueing: -1 created, -2 running, -3
 * failed or cancelled, -4 no network, 200 finished. Subclasses implement execute and cancel and
 * report through the protected setters; setState notifies a single StateListener on each real
 * change. The base also supplies a 30-second default timeout, a proxy lookup based on the active
 * network's extra info, and a check for any active network.
 */
package com.melnelix.sdk13.ja.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Map;

import com.melnelix.sdk13.core.constants.StringConstants;

public abstract class HttpTask
{
    private StateListener listener;
    /**
     * In seconds; 30 by default.
     */
    private float timeout;
    private InputStream responseStream;
    private Map responseHeaders;
    private int state;
    private Exception error;
    private HttpRequest request;
    protected Context context;
    private ProxyConfig proxy;

    public HttpTask(Context context, HttpRequest request)
    {
        this.context = context;
        this.request = request;
        this.state = -1;
        this.timeout = 30.0f;
    }

    protected void setState(int state)
    {
        // Setting the current state again is ignored, so the listener hears each transition once.
        if (state != this.state)
        {
            this.state = state;
            if (listener != null)
            {
                // Called on whichever thread changes the state: a queue worker, or the caller of a
                // synchronous submit.
                listener.onStateChanged(this, state);
            }
        }
    }

    public void setListener(StateListener listener)
    {
        this.listener = listener;
    }

    protected void setResponseStream(InputStream responseStream)
    {
        this.responseStream = responseStream;
    }

    protected void setError(Exception error)
    {
        this.error = error;
    }

    protected void setResponseHeaders(Map responseHeaders)
    {
        this.responseHeaders = responseHeaders;
    }

    public abstract boolean execute();

    public abstract void cancel();

    /**
     * Running (-2) and finished (200) return false; execute and cancel both use this as their
     * guard.
     */
    public boolean canRetry()
    {
        // -4: no network, -3: failed or cancelled, -1: created
        switch (state)
        {
        case -4:
        case -3:
        case -1:
            return true;
        }
        return false;
    }

    public HttpRequest getRequest()
    {
        return request;
    }

    public void reset()
    {
        cancel();
        // Set directly rather than through setState, so the listener is not told about the return
        // to created; cancel first moves a running or finished task to -3.
        this.state = -1;
    }

    /**
     * Stops the task and makes it ready to be submitted again.
     */
    public void pause()
    {
        reset();
    }

    public InputStream getResponseStream()
    {
        return responseStream;
    }

    public Map getResponseHeaders()
    {
        return responseHeaders;
    }

    public int getState()
    {
        return state;
    }

    public Exception getError()
    {
        return error;
    }

    public float getTimeout()
    {
        return timeout;
    }

    public ProxyConfig getProxy()
    {
        // While the field is null the lookup runs on every call. It returns a fresh ProxyConfig on
        // port 80 when the active network's extra info matches one of the configured access point
        // names (the alternative name case-insensitively), and otherwise falls through to the
        // field.
        if (this.proxy == null)
        {
            try
            {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null)
                {
                    String type = networkInfo.getExtraInfo();
                    if (StringConstants.PRIMARY_PROXY_APN.equals(type) || StringConstants.SECONDARY_PROXY_APN.equals(type) || StringConstants.PRIMARY_PROXY_APN.equals(type) || StringConstants.TERTIARY_PROXY_APN.equals(type))
                    {
                        return new ProxyConfig(StringConstants.PRIMARY_PROXY_HOST, 80);
                    }
                    else if (StringConstants.ALT_PROXY_APN.equalsIgnoreCase(type))
                    {
                        return new ProxyConfig(StringConstants.ALT_PROXY_HOST, 80);
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
        return this.proxy;
    }

    public boolean isNetworkAvailable()
    {
        // If the service lookup throws, the network is treated as available.
        boolean available = true;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            available = networkInfo != null;
        }
        catch (Exception e)
        {
        }
        return available;
    }
}
