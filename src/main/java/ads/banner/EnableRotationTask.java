/*
 * Runnable that sets the view's rotating flag, so RotationTask advances rotation on later frames.
 */
package ads.banner;

class EnableRotationTask implements Runnable {
    final BannerView bannerView;

    EnableRotationTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.rotating = true;
    }
}
