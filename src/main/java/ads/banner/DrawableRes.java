/*
 * Integer ids for five drawable resources, each a compile-time constant usable as a switch case.
 */
package ads.banner;

/** Drawable resource ids. */
public final class DrawableRes {

  public static final int drawable5 = 0x7f020003;

  public static final int drawable6 = 0x7f020005;

  public static final int drawable7 = 0x7f020006;

  public static final int drawable9 = 0x7f020009;

  public static final int drawable10 = 0x7f02000a;
}
