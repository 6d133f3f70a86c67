/*
 * Enumerates three visibility states, VISIBLE, HIDDEN and SHOWING, with no data attached.
 */
package ads.banner;

public enum VisibilityState
{
  VISIBLE, HIDDEN, SHOWING;
}
