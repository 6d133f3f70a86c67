package ads.banner;

/**
 * Posted to load banners later, unless default loading has been switched off since then.
 */
class LoadTask implements Runnable {
    final BannerView bannerView;

    LoadTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        // Only runs the load when default loading is still enabled
        if (bannerView.defaultLoad) bannerView.load();
    }
}
