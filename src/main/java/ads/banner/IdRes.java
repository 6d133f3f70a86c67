/*
 * Integer ids for six views, including the title, message, rating image and do-not-show control,
 * used to find them in a layout.
 */
package ads.banner;

/** View resource ids. */
public final class IdRes {

  public static final int app_title = 0x7f0b0002;

  public static final int do_not_show = 0x7f0b0006;

  public static final int image_rate = 0x7f0b0004;

  public static final int imageView1 = 0x7f0b0001;

  public static final int line = 0x7f0b0003;

  public static final int message = 0x7f0b0005;
}
