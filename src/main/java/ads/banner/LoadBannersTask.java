/*
 * Runnable that loads banners from the view's adsItems, read when it runs rather than when it is
 * constructed.
 */
package ads.banner;

class LoadBannersTask implements Runnable {
    final BannerView bannerView;

    LoadBannersTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.loadBanners(bannerView.adsItems);
    }
}
