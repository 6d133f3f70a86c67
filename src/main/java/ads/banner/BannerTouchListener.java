/*
 * Consumes touch-move events on the banner so its view ignores drags; every other action returns
 * false and goes on to normal handling.
 */
package ads.banner;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final HtmlBannerView banner;

    BannerTouchListener(HtmlBannerView banner) {
        this.banner = banner;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // consume move events only
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
