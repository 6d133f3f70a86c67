/*
 * Countdown timer that does nothing on each tick and, once the given time has run out, makes the
 * owning ItemChooser's close button visible.
 */
package com.melnelix.sdk13.zx.ui;

import android.os.CountDownTimer;
import android.view.View;

class DelayedShowTimer extends CountDownTimer
{
  final ItemChooser owner;

  DelayedShowTimer(ItemChooser owner, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override
  public void onFinish()
  {
    this.owner.closeButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
  }
}
