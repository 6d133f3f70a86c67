/*
 * Runs four seconds after SlidingAdView.expand; checking expanded skips a collapse when a click
 * has already collapsed the banner.
 */
package ads.banner;

class AutoCollapseRunnable implements Runnable {
    final SlidingAdView owner;

    AutoCollapseRunnable(SlidingAdView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.expanded) {
            this.owner.expanded = false;
            this.owner.collapse();
        }
    }
}
