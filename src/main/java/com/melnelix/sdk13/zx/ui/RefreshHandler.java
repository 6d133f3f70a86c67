/*
 * Handler that refreshes its GalleryAdapter on any message; the message contents are ignored.
 */
package com.melnelix.sdk13.zx.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
    final GalleryAdapter owner;
    
    RefreshHandler(GalleryAdapter owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        owner.notifyDataSetChanged();
    }
}
