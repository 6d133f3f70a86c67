/*
 * Click handler for one gallery item: it starts that item's download through AppUpdateManager,
 * then dismisses the floating window, both using the adapter's context.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

import com.melnelix.sdk13.overlay.FloatWindowController;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.download2.AppUpdateManager;

class ItemClickAction implements View.OnClickListener
{
    final GalleryAdapter owner;
    
    final AdItem item;
    
    ItemClickAction(GalleryAdapter owner, AdItem item)
    {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(View v)
    {
        AppUpdateManager.startDownload(owner.context, item);
        FloatWindowController.getInstance(owner.context).dismiss();
    }
}
