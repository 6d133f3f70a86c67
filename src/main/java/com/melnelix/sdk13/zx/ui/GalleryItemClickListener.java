/*
 * Handles taps on the full-cover gallery: while it is visible, a tap hides it and moves the cover
 * gallery to the same position; taps while it is hidden are ignored.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DetailPanelView owner;

  GalleryItemClickListener(DetailPanelView paramDetailPanelView)
  {
    this.owner = paramDetailPanelView;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.owner.fullCoverGallery.getVisibility() == 0) {
      // 4 is View.INVISIBLE, so the gallery keeps its place in the layout.
      this.owner.fullCoverGallery.setVisibility(4);
      this.owner.coverGallery.setSelection(paramInt);
    }
  }
}
