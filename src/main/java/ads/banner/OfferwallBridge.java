/*
 * Handles calls from the offerwall page. It supplies the page with device parameters, the fallback
 * offerwall JSON, and the feed that the flow page cached under "offerwall-feed". Hide, quit,
 * click, impression and report calls go to the controller's reporter. ready() moves the controller
 * from LOADING or ERROR to READY_TO_SHOW and shows at once if a show was already requested. Feed
 * and resource failures both go to handleLoadFailure.
 */
package ads.banner;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface exposed to the offerwall page.
 */
public final class OfferwallBridge extends JsBridgeBase {

    final OfferwallController owner;

    public OfferwallBridge(final OfferwallController owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public final String getMobileParams() {
        owner.log("JSOfferwallBridge , getMobileParams");
        return OfferUtils.mobileParams(owner.context);
    }

    @JavascriptInterface
    public final void hide(final String cappedOffers) {
        owner.log("JSOfferwallBridge , hide");

        // We're tracking it like a "no thanks" action
        owner.reporter.report(ReportAction.REPORT_ACTION_NO_THANKS, cappedOffers);

        owner.reporter.close(ConfirmationResult.OFFERWALL_QUIT);
    }

    /**
     * Reports the given offers with the quit action.
     *
     * @param offers The json array containing the reported offers.
     */
    @JavascriptInterface
    public final void reportBack(final String offers) {
        owner.reporter.report(ReportAction.REPORT_ACTION_QUIT, offers);
    }

    @JavascriptInterface
    public final String getFallbackOfferwallJson() {
        owner.log("JSOfferwallBridge , getFallbackOfferwallJson");

        // Without a fallback the page receives an empty string, so the script must treat "" as no
        // data.
        if (owner.fallbackOfferwallJson == null) {

            return "";

        } else {

            return owner.fallbackOfferwallJson.toString();

        }
    }

    @JavascriptInterface
    public final String getOfferwallJson() {
        owner.log("JSOfferwallBridge , getOfferwallJson");

        // Reads what FlowBridge.cacheFeed stored; the key must match exactly on both sides.
        return FeedCache.getInstance().get("offerwall-feed").toString();
    }

    @JavascriptInterface
    public final void ready(final boolean readyToShowFallbackJS) {
        owner.log("JSOfferwallBridge , ready");

        // Only LOADING or ERROR advance to READY_TO_SHOW, so a repeated ready call while already
        // ready does not show the offerwall again.
        if ((owner.loadingState == OfferwallState.LOADING) || (owner.loadingState == OfferwallState.ERROR)) {

            owner.setLoadingState(OfferwallState.READY_TO_SHOW);

            if (owner.showRequested) {
                // A pending show request is consumed here: the flag is cleared, the preloader
                // hidden, the reporter shows the wall and the controller is told it is shown.
                owner.setShowRequested(false);
                Preloader.hide();
                owner.reporter.show();

                owner.onShown();
            }
        }

        // Ready calls not meant for the fallback script mark the wall ready from the flow, record
        // the time-to-ready metric and notify once; later calls skip this while
        // readyToShowFromFlow stays true.
        if (!readyToShowFallbackJS) {
            if (!owner.readyToShowFromFlow) {
                owner.log("JSOfferwallBridge , ready", "setting mReadyToShowOfferwallFromFlow to true");
                owner.setReadyToShowFromFlow(true);
                OfferClicks.timeMetric(OfferwallMetric.OFFERWALL_TIME_TO_READY);
                owner.notifyReady();
            }

        }

        // Runs on every ready call whatever the loading state, after the state handling above.
        onReadyReceived();

    }

    @JavascriptInterface
    public final void handleFeedFailure() {
        owner.log("JSOfferwallBridge , handleFeedFailure");

        owner.handleLoadFailure();
    }

    @JavascriptInterface
    public final void handleResourceFailure(final String failedResourceUrl) {
        owner.log("JSOfferwallBridge , handleResourceFailure, " + failedResourceUrl);

        // The failed URL is only logged; both failure callbacks take the same path.
        owner.handleLoadFailure();

    }

    @JavascriptInterface
    public final void reportOfferwallShow(final String extra, final String offers) {
        owner.reporter.reportImpression(extra, offers);
    }

    @JavascriptInterface
    public final void reportImpressions(final String offersJsonStr) {
        owner.log("JSOfferwallBridge , reportImpressions");

        OfferUtils.execute(
                new ImpressionReporter(owner.reporter),
                offersJsonStr);

        // Records the impression-to-click metric, which handleClickedOffer records again with the
        // clicked offer attached.
        OfferClicks.timeMetric(OfferwallMetric.OFFERWALL_IMPRESSION_TO_CLICK);
    }

    @JavascriptInterface
    public final void handleClickedOffer(final String offerJsonStr) {

        owner.log("JSOfferwallBridge , handleClickedOffer", "offerJsonStr:" + offerJsonStr);

        // Invalid offer JSON is ignored entirely: no click is reported and no metrics are
        // recorded.
        try {
            final JSONObject jsonOffer = new JSONObject(offerJsonStr);
            owner.reporter.reportClick(jsonOffer);

            OfferClicks.timeMetric(OfferwallMetric.OFFERWALL_IMPRESSION_TO_CLICK,
                    new Param("offer", OfferClicks.reportForm(jsonOffer)));

            OfferClicks.timeMetric(OfferwallMetric.OFFERWALL_CLICK_TO_START);

        } catch (JSONException e) {
            // Do nothing
        }
    }

    @JavascriptInterface
    public final double getScreenSize() {
        return OfferUtils.screenSizeInches(AdManager.getAppContext());
    }

    @JavascriptInterface
    public final void openReport(final String overlay, final String reportOffer) {
        owner.reporter.reportByValue(overlay, reportOffer);
    }



}
