/*
 * Runnable that calls update on the OfferHolder it was built with.
 */
package ads.banner;

final class HideRunnable implements Runnable {
    final OfferHolder owner;

    HideRunnable(OfferHolder owner) {
        this.owner = owner;
    }

    public void run() {
        owner.update();
    }
}
