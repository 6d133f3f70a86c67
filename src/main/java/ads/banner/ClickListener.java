/*
 * Click listener that closes the SliderMenuPanel's menu; the clicked view is ignored, so one
 * instance can be shared by several views.
 */
package ads.banner;

import android.view.View;

/**
 * Forwards every click to owner.closeMenu().
 */
public final class ClickListener implements View.OnClickListener {
    final SliderMenuPanel owner;

    public ClickListener(SliderMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.closeMenu();
    }
}
