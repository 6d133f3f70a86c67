/*
 * Steps the owning CarouselView's gallery by one item per run, going left when the gallery reports
 * it is scrolled right and right otherwise.
 */
package com.melnelix.sdk13.zx.ui;

import android.view.KeyEvent;

class AutoScrollTask implements Runnable
{
    final CarouselView owner;
    
    AutoScrollTask(CarouselView owner)
    {
        this.owner = owner;
    }
    
    // Advances the gallery one item, wrapping around at either end
    @Override
    public void run()
    {
        if (owner.gallery.isScrolledRight())
        {
            // At position 0 there is no item to the left, so the selection first jumps to the last
            // item; for example, with 5 items, 0 becomes 4 and the key event then moves to 3.
            if (owner.gallery.getSelectedItemPosition() - 1 < 0)
            {
                owner.gallery.setSelection(owner.gallery.getCount() - 1);
            }
            // A one-pixel scroll in the travel direction is applied before the key event changes
            // the selection.
            owner.gallery.onScroll(null, null, -1f, 0f);
            owner.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else
        {
            // This is the mirror case: at the last position the selection resets to 0 before
            // stepping right.
            if (owner.gallery.getSelectedItemPosition() + 1 >= owner.gallery.getCount())
            {
                owner.gallery.setSelection(0);
            }
            owner.gallery.onScroll(null, null, 1f, 0f);
            owner.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }
}
