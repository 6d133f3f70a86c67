/*
 * Removes the owner's ad view from its container when run, as a postable Runnable.
 */
package ads.banner;

class RemoveViewRunnable implements Runnable {
    final AdBanner owner;

    RemoveViewRunnable(AdBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.container.removeView(owner.adView);
    }
}
