package com.melnelix.sdk13.ja.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds a URL with ordered query parameters and headers; the method field is 0 for GET and any
 * other value for POST.
 */
public class HttpRequest
{
    private String url;
    private Map params;
    private Map headers;
    private int method; //0 GET, otherwise POST

    public HttpRequest(String url)
    {
        this.url = url;
        this.method = 0;
        // LinkedHashMap keeps parameters and headers in insertion order, so the encoded string and
        // the sent headers follow the order of the put calls.
        this.params = new LinkedHashMap();
        this.headers = new LinkedHashMap();
    }

    public Map getHeaders()
    {
        return headers;
    }

    public void putHeader(String key, Object value)
    {
        headers.put(key, value);
    }

    public int getMethod()
    {
        return method;
    }

    public String getUrl()
    {
        return this.url;
    }

    /**
     * Returns "" when there are no parameters. Entries with a null value are dropped rather than
     * sent empty, and the rest are URL-encoded as UTF-8.
     */
    public String getEncodedParams()
    {
        String encodedParams = "";
        if (!params.isEmpty())
        {
            List list = new ArrayList();
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext())
            {
                String s = (String) iterator.next();
                Object v = params.get(s);
                if (v != null)
                {
                    list.add(new BasicNameValuePair(s, v.toString()));
                }
            }
            encodedParams = URLEncodedUtils.format(list, "utf-8");
        }
        return encodedParams;
    }

    public String toString()
    {
        String s = getUrl();
        String p = getEncodedParams();
        // Only add "?" when at least one non-null parameter was encoded.
        if (!p.equals(""))
        {
            s = s + "?" + p;
        }
        return s;
    }
}
