/*
 * Callback contract through which a ConfirmationResult is handed to a listener.
 */
package ads.banner;

public abstract interface ConfirmationListener
{
  public abstract void onConfirmation(ConfirmationResult result);
}
