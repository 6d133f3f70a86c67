package com.melnelix.sdk13.ja.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Process-wide NetworkStatus backed by ConnectivityManager.
 */
public class ConnectivityStatus implements NetworkStatus
{
    private Context context;
    private static ConnectivityStatus instance;

    private ConnectivityStatus(Context context)
    {
        this.context = context;
    }

    /**
     * The first Context passed is kept for every later call, so pass an application context.
     */
    public static NetworkStatus getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ConnectivityStatus(context);
        }
        return instance;
    }

    public String getTypeName()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns "" when there is no active network.
        String type = "";
        if (info != null)
        {
            type = info.getTypeName();
            String extra = info.getExtraInfo();
            // For non-Wi-Fi networks the APN from the extra info is returned when present,
            // otherwise the type name.
            if (!type.toLowerCase().startsWith("wi"))
            {
                if (extra == null || extra.length() <= 0)
                {
                    type = info.getTypeName();
                }
                else
                {
                    type = extra;
                }
            }
        }
        return type;
    }

    public boolean isWifi()
    {
        String type = getTypeName();
        return type.toLowerCase().endsWith("wifi");
    }

    public boolean isAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Connecting counts as available.
        return (info != null) ? (info.isAvailable() || info.isConnectedOrConnecting()) : false;
    }
}
