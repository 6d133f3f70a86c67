/*
 * Click handler bound to one fixed position: a click passes that position to the owner adapter's
 * listener, or does nothing when no listener is set.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

class PageClickListener
  implements View.OnClickListener
{
  final ItemAdapter owner;
  final int position;

  PageClickListener(ItemAdapter paramItemAdapter, int paramInt)
  {
    this.owner = paramItemAdapter;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView) { if (this.owner.listener != null)
      this.owner.listener.onIndexChanged(this.position); }
}
