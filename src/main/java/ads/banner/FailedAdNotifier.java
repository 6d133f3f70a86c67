package ads.banner;

/**
 * Notifies the listener that the ad failed to load.
 */
class FailedAdNotifier implements Runnable {

    final BaseAd ad;
    final AdLoadListener listener;

    /**
     * Both values are kept as given, and run does not check listener for null.
     */
    FailedAdNotifier(BaseAd ad, AdLoadListener listener){
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Meant to be posted to a handler so the failure callback runs on that handler's thread.
        listener.onFailedToReceiveAd(ad);
    }
}
