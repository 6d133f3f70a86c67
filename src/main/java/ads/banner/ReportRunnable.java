/*
 * Runnable that calls report on the OfferHolder it holds when it is run.
 */
package ads.banner;

final class ReportRunnable implements Runnable {
    final OfferHolder owner;

    ReportRunnable(OfferHolder owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.report();
    }
}
