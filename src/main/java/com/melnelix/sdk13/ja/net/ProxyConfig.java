package com.melnelix.sdk13.ja.net;

/**
 * The carrier proxy that HttpTask picks from the active APN: a host and a port.
 */
public class ProxyConfig
{
    private String host;
    private int port;

    public ProxyConfig(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }
}
