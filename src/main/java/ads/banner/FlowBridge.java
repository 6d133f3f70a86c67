/*
 * Serves as the JavaScript bridge for the flow page. It stores the flow id and name on the shared
 * OfferwallController, which other bridges and the reporter read. It gives the page device
 * parameters, installed packages, screen size and a key/value store backed by shared preferences.
 * It caches the offerwall feed under "offerwall-feed", where OfferwallBridge.getOfferwallJson
 * reads it back. Load, show and report requests go to the controller and its reporter;
 * openReportOffers reads owner.flow, so init should run first.
 */
package ads.banner;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * JavaScript interface exposed to the flow page.
 */
final class FlowBridge implements Marker {

    /**
     * Shared with the rest of the offerwall code; the flow fields written by init live here rather
     * than in the bridge.
     */
    final OfferwallController owner;

    public FlowBridge(final OfferwallController owner) {
        this.owner = owner;
    }

    //JS bridge section
    @JavascriptInterface
    public final void init(final String flew, final String flewName) {
        owner.log("JSFlowBridge , init", "flow:" + flew + " , flowName:" + flewName);
        owner.flowName = flewName;
        owner.flow = flew;
    }

    @JavascriptInterface
    public final String getMobileParams() {
        owner.log("JSFlowBridge , getMobileParams");
        return OfferUtils.mobileParams(owner.context);
    }

    @JavascriptInterface
    public final void cacheFeed(final String offerwallFeed) {
        owner.log("JSFlowBridge , cacheFeed");
        FeedCache.getInstance().put("offerwall-feed", offerwallFeed);

    }

    @JavascriptInterface
    public final void loadOfferwallUrl(final String offerwallUrl) {
        // The URL is stored on the controller before loading; the load call itself sits inside the
        // log arguments, so dropping the log line would also drop the load, and the logged flag is
        // the negation of what load returns.
        owner.setOfferwallUrl(offerwallUrl);
        owner.log("JSFlowBridge , loadOfferwallUrl",
                String.format("check if already loading a url:%s , offerwallUrl:%s", !owner.offerwallWebView.load(offerwallUrl), offerwallUrl));
    }

    @JavascriptInterface
    public final void show() {
        owner.log("JSFlowBridge , show");
        owner.reporter.show();
    }

    @JavascriptInterface
    public final String getInstalledAppPackages() {
        ArrayList<String> installedAppPackagesList = OfferUtils.installedPackages();
        // Builds one single-quoted, comma-joined string, e.g. packages a.b and c.d give 'a.b,c.d'
        // and an empty list gives ''.
        StringBuilder sb = new StringBuilder()
                .append("'");

        boolean first = true;
        for (String pkg : installedAppPackagesList) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }

            sb.append(pkg);
        }

        sb.append("'");

        return sb.toString();
    }

    @JavascriptInterface
    public final double getScreenSize() {
        return OfferUtils.screenSizeInches(AdManager.getAppContext());
    }

    @JavascriptInterface
    public final void openReport(final String overlay, final String reportOffer) {
        owner.reporter.reportByValue(overlay, reportOffer);
    }

    @JavascriptInterface
    public final void setSharedPref(String key, String value){
        SharedPreferences.Editor e = OfferUtils.prefs().edit();
        e.putString(key, value);
        // commit writes synchronously, so a following getSharedPref call from the page sees the
        // new value.
        e.commit();
    }

    @JavascriptInterface
    public final String getSharedPref(String key, String defualtValue){
        return OfferUtils.prefs().getString(key, defualtValue);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public final void openReportOffers(final String overlay, final String reportOffers) {
        try {
            // Any parse or reporting exception is printed and swallowed, so the page gets no error
            // back and nothing is reported.
            final JSONArray ja = new JSONArray(reportOffers);
            final String offers = OfferClicks.reportText(ja);

            OfferUtils.reportFlowAction(AdManager.getAppContext(),
                    owner.flow,
                    owner.flow,
                    ReportAction.fromValue(overlay),
                    "",
                    offers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
