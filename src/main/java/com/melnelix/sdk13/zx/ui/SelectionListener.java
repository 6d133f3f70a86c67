/*
 * Item click listener that reveals the owner's full-cover gallery at the clicked index. The id is
 * ignored, so the indexes of both views must line up.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectionListener implements AdapterView.OnItemClickListener
{
    final DetailPanelView owner;
    
    SelectionListener(DetailPanelView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(android.widget.AdapterView parent, View view,
            int index, long id)
    {
        owner.fullCoverGallery.setVisibility(View.VISIBLE);
        owner.fullCoverGallery.setSelection(index);
    }
}
