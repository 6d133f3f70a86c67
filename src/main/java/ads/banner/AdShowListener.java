/*
 * Callback pair notified when a BaseAd is displayed or hidden.
 */
package ads.banner;

public interface AdShowListener {
    void adDisplayed(BaseAd ad);
    void adHidden(BaseAd ad);
}
