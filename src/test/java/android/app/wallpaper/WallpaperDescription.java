package android.app.wallpaper;

/**
 * Test-side shim, not the app's: Robolectric 4.18.1's wallpaper shadow names this Android 16
 * class, which SDK 35 lacks, so WallpaperManager (the detail panel's expand tap asks it for a
 * line count) could not load. An empty class lets the shadow load; nothing uses it.
 */
public final class WallpaperDescription {
}
