/*
 * Runnable whose run does nothing; it only holds the given BannerHolder.
 */
package ads.banner;

class NoOpRunnable implements Runnable {
    final BannerHolder holder;

    NoOpRunnable(BannerHolder bannerHolder) {
        this.holder = bannerHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
