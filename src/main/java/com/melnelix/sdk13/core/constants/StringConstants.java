package com.melnelix.sdk13.core.constants;

/**
 * Names shared by the sdk13 code.
 */
public class StringConstants
{
    /** The standard MIME type of an Android package, which opens the installer. */
    public static String mimeType = "application/vnd.android.package-archive";

    /** The prefix of NinePatchChunk's error, as its twin download2.NinePatchChunk writes it. */
    public static String errorPrefix = ":";

    /**
     * The asset of AppUtils.readDefaultAssetInt and the carrier proxies' APN names and hosts are
     * not in the tree: null, so readDefaultAssetInt keeps its default and HttpTask.getProxy
     * matches no APN and sets no proxy.
     */
    public static String defaultAssetName = null;
    public static String PRIMARY_PROXY_APN = null;
    public static String SECONDARY_PROXY_APN = null;
    public static String TERTIARY_PROXY_APN = null;
    public static String ALT_PROXY_APN = null;
    public static String PRIMARY_PROXY_HOST = null;
    public static String ALT_PROXY_HOST = null;
}
