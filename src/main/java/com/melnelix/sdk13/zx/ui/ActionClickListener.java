/*
 * Click handler that closes the floating window: each click gets the FloatWindowController for the
 * stored context and dismisses it.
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

  ActionClickListener(ItemChooser paramItemChooser, Context paramContext)
  {
    this.owner = paramItemChooser;
    this.context = paramContext;
  }

  @Override
  public void onClick(View paramView)
  {
    FloatWindowController localFloatWindowController = FloatWindowController.getInstance(this.context);
    localFloatWindowController.dismiss();
  }
}
