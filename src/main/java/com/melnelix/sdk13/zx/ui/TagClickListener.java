/*
 * Click listener that forwards the clicked view's tag to owner.listener as the new index. The tag
 * must be a non-null Integer.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.View;

class TagClickListener implements View.OnClickListener
{
    final ThumbnailStrip owner;
    
    TagClickListener(ThumbnailStrip owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        owner.listener.onIndexChanged((Integer) v.getTag());
    }
}
