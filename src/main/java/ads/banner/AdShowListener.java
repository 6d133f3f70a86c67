/*
 * Callbacks invoked when an ad is displayed or hidden.
 */
package ads.banner;

public interface AdShowListener {
    void adDisplayed(Ad2 ad);
    void adHidden(Ad2 ad);
}
