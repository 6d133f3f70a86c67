/*
 * Toggles a DetailPanelView's description between no line limit and five lines on each click,
 * swapping the action icon and flipping the owner's expanded flag.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

import com.melnelix.sdk13.download2.ResourceLoader;

class ExpandClickListener
  implements View.OnClickListener
{
  final DetailPanelView owner;

  ExpandClickListener(DetailPanelView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View view)
  {
    // When the flag is set the text is opened up and the flag cleared; when clear the text is
    // capped at five lines and the flag set.
    if (this.owner.expanded) {
      // Expanded, the description has no line limit.
      this.owner.descriptionView.setMaxLines(Integer.MAX_VALUE);
      this.owner.actionIcon.setImageDrawable(ResourceLoader.getDrawable(this.owner.context, 7));
      this.owner.expanded = false;
    } else {
      this.owner.descriptionView.setMaxLines(5);
      this.owner.actionIcon.setImageDrawable(ResourceLoader.getDrawable(this.owner.context, 1));
      this.owner.expanded = true;
    }
  }
}
