/*
 * Runnable that calls update on its OfferHolder, the same action HideRunnable performs.
 */
package ads.banner;

final class ShowRunnable implements Runnable {
    final OfferHolder owner;

    ShowRunnable(OfferHolder owner) {
        this.owner = owner;
    }

    public void run() {
        owner.update();
    }
}
