/*
 * When run, calls the owner's prepareForDisplay, passes the ad with true to its visibility
 * handler, then notifies listeners.
 */
package ads.banner;

class ShowAdRunnable implements Runnable {
    final AdBanner owner;

    ShowAdRunnable(AdBanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.prepareForDisplay();
        owner.visibilityHandler.update(owner.ad, true);
        owner.listenerNotifier.dispatch(owner.ad, true);
    }
}
