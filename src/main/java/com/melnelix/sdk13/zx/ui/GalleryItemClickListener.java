/*
 * When the owner's full-screen cover gallery is showing, a tap on one of its items hides it and
 * selects the same position in the regular cover gallery; otherwise the tap is ignored.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DetailPanelView owner;

  GalleryItemClickListener(DetailPanelView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.owner.fullCoverGallery.getVisibility() == View.VISIBLE) {
      this.owner.fullCoverGallery.setVisibility(View.INVISIBLE);
      this.owner.coverGallery.setSelection(position);
    }
  }
}
