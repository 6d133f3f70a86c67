/*
 * Timer callback that hands owner.scrollRunnable to owner.handler, so the scroll runs on that
 * handler's thread.
 */
package com.melnelix.sdk13.zx.ui;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask
{
    final CarouselView owner;
    
    ScrollTimerTask(CarouselView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        owner.handler.post(owner.scrollRunnable);
    }
}
