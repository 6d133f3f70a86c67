/*
 * Runnable that calls load on the OfferHolder passed to its constructor.
 */
package ads.banner;

final class LoadRunnable implements Runnable {
    final OfferHolder owner;

    LoadRunnable(OfferHolder owner) {
        this.owner = owner;
    }

    public void run() {
        owner.load();
    }
}
