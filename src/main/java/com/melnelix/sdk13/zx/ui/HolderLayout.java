/*
 * LinearLayout that keeps a reference to its ItemDialog owner; its layout pass only defers to
 * LinearLayout.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.widget.LinearLayout;

class HolderLayout extends LinearLayout
{
    final ItemDialog owner;
    
    public HolderLayout(ItemDialog owner, Context context)
    {
        super(context);
        this.owner = owner;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }
}
