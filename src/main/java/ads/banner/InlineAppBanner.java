/*
 * Shows a horizontally paged strip of offer banners with a header above it. buildLayout creates
 * the header, scroller and adContainer that parse and populateAds later fill, so it must run
 * first. parse uses cached offer data when there is some; otherwise it shows an empty placeholder
 * ad if the network is connected. populateAds removes that placeholder and fills one CoverImageAd
 * per offer, reusing views by position. setState handles visibility changes by nudging,
 * auto-scrolling or advancing the scroller, and by reporting impressions per page.
 */
package ads.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public final class InlineAppBanner extends SliderItem implements InlineBannerMarker {

    SliderManager manager;
    private FeedListener managerListener;
    PagedScrollView scroller;
    JsonCallback jsonCallback;

    CoverImageAd adView;

    /**
     * fadedOut becomes true once the placeholder fade or the first auto-scroll has started. While
     * it is true, SHOWING no longer nudges the strip and new data scrolls back to page 0.
     */
    boolean visible = false;
    boolean fadedOut = false;

    LinearLayout adContainer;
    int width;
    int itemWidth;

    private JSONArray ads;

    private boolean scrollStarted = false;

    private ArrayList<CoverImageAd> adViews = new ArrayList<CoverImageAd>();
    /**
     * Impression flags keyed by page index. They are cleared whenever new offers are loaded,
     * because the indices then refer to different offers.
     */
    private SparseArray<Boolean> reportedOffers = new SparseArray<Boolean>();
    /**
     * Offer data waiting to be applied. The next HIDDEN state populates from it and clears it, so
     * the strip only changes while it is off screen.
     */
    JSONObject pendingData;


    private GroupHeaderItem headerView;
    WebView webView;

    static void callPopulateAds(InlineAppBanner banner, JSONObject data) {
        banner.populateAds(data);
    }

    static void callReportNextOffer(InlineAppBanner banner) {
        banner.reportNextOffer();
    }

    // fades out the placeholder ad that is shown while no offers are loaded
    static void fadeOutPlaceholder(InlineAppBanner banner) {
        // Without a placeholder nothing animates and fadedOut stays as it was.
        if (banner.adView != null) {
            Animation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(500L);
            animation.setAnimationListener(new SlideOutListener(banner));
            banner.adView.getContainer().startAnimation(animation);
            banner.fadedOut = true;
        }
    }

    public InlineAppBanner(final Context context, WidgetTheme theme) {
        super(context, theme);

        width = SliderManager.getInstance().getScreenWidth();
        // Each banner is 90% of the screen width and half that tall. For example, a 1080 px screen
        // gives 972 px items that are 486 px high, and the scroller pages by the same width.
        itemWidth = (int) (width * 0.9);

        webView = new WebView(context);
        OfferUtils.setUpWebView(webView, null);

        manager = SliderManager.getInstance();
        managerListener = new BannerOfferListener(this);
        manager.registerListener(managerListener);

        jsonCallback = new BannerOfferLoader(this);
    }

    @Override
    public String getType() {
        return "ironsourceInlineApps";
    }

    @Override
    public void parse(JSONObject config) throws JSONException {
        OffersLog.log("MCAppBanner | first build of buildFromJSON", 55);
        super.parseConfig(config,true);

        headerView.parse(config);

        // The item starts hidden, and only content shown below turns the header and item back on.
        // Offline with no cached data therefore leaves both hidden.
        setHeaderState(false);

        // get cached banner
        JSONObject cachedData = SliderManager.getCachedData();

        if (cachedData != null) {
            populateAds(cachedData);
        } else {
            if (NetworkCheck.isConnected(context)) {
                adView = new CoverImageAd(context,
                        sliderMenu, null);

                View adContainer = adView.getContainer();
                ViewGroup.LayoutParams params = adContainer.getLayoutParams();
                params.width = width;
                params.height = itemWidth / 2;
                adContainer.setLayoutParams(params);
                this.adContainer.addView(adContainer);
                this.adContainer.invalidate();

                JSONObject offer = new JSONObject();
                adView.parse(offer);
                adView.bind(offer);
                adView.setVisible(true);

                setHeaderState(true);
            }
        }

    }

    private boolean hasOffers() {
        return this.ads != null && this.ads.length() > 0;
    }

    /**
     * A missing entry counts as not reported, and an empty ads array counts as all reported.
     */
    private boolean allOffersReported() {
        for (int i = 0; i < ads.length(); i++) {
            Boolean offerReported = reportedOffers.get(i);

            if (offerReported == null || !offerReported) {
                return false;
            }
        }

        return true;
    }

    final void reportNextOffer() {
        int currentPage = scroller.getCurrentPage();
        Boolean reported = reportedOffers.get(currentPage);

        if (hasOffers() && reported == null || !reported) {
            OffersLog.log("MCAppBanner | reporting offer" + currentPage,
                    55);

            // Extra banner views stay in the container, hidden rather than removed. The current
            // page can therefore lie beyond the offer list, so it is checked first.
            if (currentPage < ads.length()){
                try {
                    JSONObject offer = ads.getJSONObject(currentPage);
					OfferUtils.execute(new ImpressionTask(this, offer));
                    // The page is marked only after the impression task is submitted. A
                    // JSONException leaves it unreported, so a later call tries again.
                    reportedOffers.put(currentPage, true);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (allOffersReported()) {
            this.manager.notifyAllOffersReported();
        }
    }

    @Override
    public void setState(VisibilityState state) {

        OffersLog.log("MCAppBannerWidget | notifyVisibilityState() | old state "
                + getState().toString() + " new state: " + state.toString(),
                55);

        // don't do anything if the state is the same
        if (getState() == state) {
            return;
        }

        switch (state) {
            case VISIBLE:
                visible = true;

                if (hasOffers()) {
                    // Only the first VISIBLE after the SHOWING nudge starts the ScrollTimer.
                    // Setting fadedOut makes later VISIBLE states report the current page instead.
                    if (!fadedOut && scrollStarted) {
                        new ScrollTimer(this, 1000L,
                                10L).start();
                        fadedOut = true;
                    } else {
                        reportNextOffer();
                    }
                }
                break;

            case HIDDEN:
                visible = false;
                // load banners of it's the case
                if (pendingData != null) {
                    populateAds(pendingData);
                    pendingData = null;
                } else {
                    if (hasOffers()) {
                        // Advances one page with wraparound. For example, on page 2 of 3 offers,
                        // (2 + 1) % 3 gives 0.
                        int currentPage = (scroller.getCurrentPage() + 1) % ads.length();

                        scroller.scrollToStart(currentPage);
                    }
                }
                break;
            case SHOWING:
                // Nudges the strip by one item width, once, the first time it starts showing with
                // offers and only if fadedOut is not yet set.
                if (hasOffers() && !fadedOut && !scrollStarted) {
                    scroller.scrollBy(itemWidth, 0);
                    scrollStarted = true;
                }
                break;
            default:
                break;
        }
        // call super if there is actually a change in the state of the
        // widget
        super.setState(state);

    }

    private void populateAds(JSONObject data) {

        boolean bannersPopulated = true;

        // remove placeholder ad if it exists
        if (this.adView != null) {
            adContainer.removeView(this.adView.getContainer());
            this.adView = null;
        }

        if (data != null && data.length() > 0) {

            ads = data.optJSONArray("ads");

            reportedOffers.clear();

            if (hasOffers()) {

                JSONObject theOffer;
                CoverImageAd theBanner;

                for (int i = 0; i < ads.length(); i++) {

                    theOffer = ads.optJSONObject(i);

                    try {

                        // index
                        theOffer.put("index", i);
                    } catch (JSONException e) {
                        // no index set
                    }

                    // Banner views are reused by position. New ones are appended with a layout
                    // size of itemWidth by itemWidth / 2 and are wired to jsonCallback.
                    if (i < adViews.size()) {
                        theBanner = adViews.get(i);
                    } else {

                        theBanner = new CoverImageAd(context,
                                sliderMenu, jsonCallback);
                        adViews.add(i, theBanner);

                        View bannerContainer = theBanner.getContainer();
                        ViewGroup.LayoutParams params = bannerContainer
                                .getLayoutParams();
                        params.width = itemWidth;
                        params.height = itemWidth / 2;
                        bannerContainer.setLayoutParams(params);
                        adContainer.addView(bannerContainer);
                        adContainer.invalidate();
                    }

                    // Only banners that are not already bound are parsed. A parse failure stops
                    // the loop and leaves later offers unfilled; it also toggles the header off
                    // and then on, so the item ends visible.
                    if (!theBanner.isBound()) {
                        try {
                            theBanner.parse(theOffer);

                        } catch (JSONException e) {
                            setHeaderState(false);
                            setHeaderState(true);
                            return;
                        }
                    }

                    // A failed bind hides just that banner and marks the whole set as not fully
                    // populated.
                    boolean bound = theBanner.bind(theOffer);

                    theBanner.setVisible(bound);

                    bannersPopulated &= bound;
                }

                // hide the rests
                for (int i = ads.length(); i < adViews.size(); i++) {
                    theBanner = adViews.get(i);
                    theBanner.setVisible(false);
                }

                // make sure we are back to position 0
                if (fadedOut) {
                    OffersLog.log("APPBANNER: Scrolling to 0",
                            55);

                    scroller.scrollToStart(0);
                }
            }

            // When any bind failed, the header is turned off and then on again. Either way the
            // item ends visible whenever the data was non-empty.
            if (!bannersPopulated) {
                setHeaderState(false);
            }

            setHeaderState(true);
        } else {
            setHeaderState(false);
        }
    }

    @Override
    protected boolean shouldAttach() {
        return false;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void createView() {
        view = new LinearLayout(context);
        ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void buildLayout() {
        headerView = new GroupHeaderItem(context, sliderMenu);
        ((ViewGroup) this.view).addView(headerView.getContainer());

        scroller = new PagedScrollView(context, null, itemWidth);
        scroller.setHorizontalScrollBarEnabled(false);

        scroller.setPageListener(new ScrollEndListener(this));

        adContainer = new LinearLayout(context);

        adContainer.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(adContainer);

        ((ViewGroup) this.view).addView(scroller);
    }

    private void setHeaderState(boolean available) {

        headerView.setVisible(available);

        setVisible(available);
    }

}
