/*
 * Downloads the preloader archive when it is missing or outdated, reporting any download exception
 * through OfferUtils instead of throwing.
 */
package ads.banner;

public final class PreloaderRunnable implements Runnable {
    @Override
    public final void run() {
        if (Preloader.isMissing("preloader.zip") || Preloader.isOutdated()) {
            try {
                Preloader.download();
            } catch (Exception e) {
                OfferUtils.reportError(AdManager.getAppContext(), this.getClass().getName(), e);
            }
        }
    }
}
