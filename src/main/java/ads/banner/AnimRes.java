/*
 * Integer ids for the two bounce animations, used to look them up as resources.
 */
package ads.banner;

/** Animation resource ids. */
public final class AnimRes {

  public static final int bounce_down = 0x7f040000;

  public static final int bounce_up = 0x7f040001;
}
