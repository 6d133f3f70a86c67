/*
 * Callback taking one int index; PageClickListener passes it the position of a clicked view.
 */
package com.melnelix.sdk13.zx.ui;

public abstract interface OnIndexChangeListener
{
  public abstract void onIndexChanged(int index);
}
