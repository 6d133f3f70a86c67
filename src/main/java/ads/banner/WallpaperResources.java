/*
 * Exposes four static int constants, one identifier per named XML resource, with no instances
 * needed.
 */
package ads.banner;

/**
 * XMLリソースのID。
 */
public final class WallpaperResources {
    /**
     * Values rise by one per field, so each resource name maps to a distinct identifier.
     */
    public static final int app_live_wallpaper = 0x7f050000;
    public static final int app_widget_provider_info = 0x7f050001;
    public static final int mywallpaper = 0x7f050002;
    public static final int prefs = 0x7f050003;
}
