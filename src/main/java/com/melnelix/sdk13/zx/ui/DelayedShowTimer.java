/*
 * Countdown that makes the owner's close button visible when it finishes; ticks are ignored, so
 * only the total duration matters.
 */
package com.melnelix.sdk13.zx.ui;

import android.os.CountDownTimer;

class DelayedShowTimer extends CountDownTimer
{
  final ItemChooser owner;

  DelayedShowTimer(ItemChooser paramItemChooser, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.owner = paramItemChooser;
  }

  @Override
  public void onFinish()
  {
    // 0 is View.VISIBLE.
    this.owner.closeButton.setVisibility(0);
  }

  @Override
  public void onTick(long paramLong)
  {
  }
}
