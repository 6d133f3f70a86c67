package com.melnelix.sdk13.ja.util;

import android.util.Log;

/**
 * Error log of the sdk13 code; it never throws.
 */
public class Logger
{
    public static void logError(Exception e)
    {
        Log.w("sdk13", String.valueOf(e), e);
    }
}
