package ads.banner;

/** Layout resource ids. */
public final class LayoutRes {

  /**
   * Generated layout id for the rating dialog.
   */
  public static final int dialog = 0x7f030001;
}
