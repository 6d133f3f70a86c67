/*
 * When run, calls the owner's prepareForDisplay, passes the ad with false to its visibility
 * handler, then notifies listeners.
 */
package ads.banner;

class HideAdRunnable implements Runnable {
    final AdBanner owner;

    HideAdRunnable(AdBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.prepareForDisplay();
        owner.visibilityHandler.update(owner.ad, false);
        owner.listenerNotifier.dispatch(owner.ad, true);
    }
}
