/*
 * Enumerates the two display modes, REGULAR and LAYOUT.
 */
package ads.banner;

public enum DisplayMode {
    REGULAR,
    LAYOUT
}
