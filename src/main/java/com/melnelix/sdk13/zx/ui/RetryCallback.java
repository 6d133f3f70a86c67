/*
 * Callback asked to load again, either from the retry label or when the list wants more items.
 */
package com.melnelix.sdk13.zx.ui;

public abstract interface RetryCallback
{
  public abstract void onRetry();
}
