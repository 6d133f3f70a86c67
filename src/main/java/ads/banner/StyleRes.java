/*
 * Integer ids for the app theme and dialog animation styles.
 */
package ads.banner;

/** Style resource ids. */
public final class StyleRes {

  public static final int AppTheme = 0x7f070000;

  public static final int DialogAnimation = 0x7f070001;
}
