/*
 * Callback pair reporting whether loading a BaseAd succeeded or failed.
 */
package ads.banner;

public interface AdLoadListener {
    void onReceiveAd(BaseAd ad);
    void onFailedToReceiveAd(BaseAd ad);
}
