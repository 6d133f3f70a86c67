/*
 * Integer ids for the app name and dialog message strings.
 */
package ads.banner;

/** String resource ids. */
public final class StringRes {

  public static final int app_name = 0x7f060000;

  public static final int dialog_message = 0x7f060001;
}
