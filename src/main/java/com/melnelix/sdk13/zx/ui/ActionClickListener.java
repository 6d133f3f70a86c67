/*
 * Click listener that ignores the clicked view and dismisses the floating window that
 * FloatWindowController returns for the context given at construction.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.view.View;

import com.melnelix.sdk13.overlay.FloatWindowController;

class ActionClickListener
  implements View.OnClickListener
{
  final ItemChooser owner;
  final Context context;

  ActionClickListener(ItemChooser owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void onClick(View view)
  {
    FloatWindowController.getInstance(this.context).dismiss();
  }
}
