/*
 * Click listener set on the collapsed banner that tells its SlidingAdView to expand.
 */
package ads.banner;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final SlidingAdView owner;

    ExpandClickListener(SlidingAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.expand();
    }
}
