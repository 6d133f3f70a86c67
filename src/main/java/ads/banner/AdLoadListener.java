/*
 * Callbacks reporting whether loading an ad succeeded or failed.
 */
package ads.banner;

public interface AdLoadListener {
    void onReceiveAd(Ad2 ad);
    void onFailedToReceiveAd(Ad2 ad);
}
