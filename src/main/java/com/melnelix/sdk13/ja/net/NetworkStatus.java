/*
 * Connectivity queries implemented by ConnectivityStatus: the Wi-Fi check, availability and the
 * network type label.
 */
package com.melnelix.sdk13.ja.net;

public interface NetworkStatus
{
    public boolean isWifi();

    public boolean isAvailable();

    public String getTypeName();
}
