/*
 * Hook that receives a touch event with an index and returns whether to intercept it.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.MotionEvent;

public interface OnTouchFilter
{
    public boolean intercept(MotionEvent event, int index);
}
