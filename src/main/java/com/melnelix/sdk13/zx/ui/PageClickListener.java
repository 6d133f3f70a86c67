/*
 * Click listener bound to one position at creation; on click it passes that position to the owner
 * adapter's listener, if one is set.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

class PageClickListener
  implements View.OnClickListener
{
  final ItemAdapter owner;
  final int position;

  PageClickListener(ItemAdapter owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) { if (this.owner.listener != null)
      this.owner.listener.onIndexChanged(this.position); }
}
