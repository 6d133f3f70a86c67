package com.melnelix.sdk13.core;

import android.content.Context;

/**
 * The sdk13 core's shared state; utils.AppUtils reads its strings through appContext.
 */
public class AdManager
{
    public static Context appContext;
}
