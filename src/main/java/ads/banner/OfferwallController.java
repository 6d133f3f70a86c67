package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The offer wall over an activity. Its flow page (bridge "JSFlowBridge") names the offer wall's
 * page, which loads in the wall's WebView (bridge "JSOfferwallBridge"). When the flow asks to show
 * it, the wall comes up once its page is ready, with the preloader until then; the listener hears
 * how it ended.
 */
public final class OfferwallController extends FlowHandler {
	static final String FLOW_URL = "http://www.offers.example/offers/flow/offerwall.html";

	final Activity activity;
	final ConfirmationListener listener;
	final OfferwallWebView offerwallWebView;
	final Reporter reporter = new Reporter();
	/** The feed fetched at the start, for the page to fall back on. */
	JSONObject fallbackOfferwallJson;
	volatile OfferwallState loadingState = OfferwallState.LOADING;
	volatile boolean showRequested;
	volatile boolean readyToShowFromFlow;
	String offerwallUrl;
	/** The offer the user clicked last, whose store link or APK the wall's page then opens. */
	JSONObject clickedOffer;

	OfferwallController(Activity activity, ConfirmationListener listener) {
		super(activity, FLOW_URL, "offerwall", ShowMode.SHOW);
		this.activity = activity;
		this.listener = listener;
		offerwallWebView = new OfferwallWebView(activity);
		offerwallWebView.addJavascriptInterface(new OfferwallBridge(this), "JSOfferwallBridge");
		flowWebView.addJavascriptInterface(new FlowBridge(this), "JSFlowBridge");
		Object feed = FeedCache.getInstance().get("offerwall-feed");
		if (feed instanceof JSONObject && ((JSONObject) feed).has("ads")) {
			fallbackOfferwallJson = (JSONObject) feed;
		}
		OfferClicks.timeMetric(OfferwallMetric.OFFERWALL_TIME_TO_READY);
	}

	void setOfferwallUrl(String url) {
		offerwallUrl = url;
	}

	void setLoadingState(OfferwallState state) {
		log("setLoadingState", state.name());
		loadingState = state;
	}

	void setShowRequested(boolean requested) {
		showRequested = requested;
	}

	void setReadyToShowFromFlow(boolean ready) {
		readyToShowFromFlow = ready;
	}

	/** The wall came up once its page was ready. */
	void onShown() {
		log("onShown", offerwallUrl);
	}

	/** The page is ready with the flow's own feed. */
	void notifyReady() {
		log("notifyReady", offerwallUrl);
	}

	/** The page lacks its feed or a resource: it can't show until it says it is ready again. */
	void handleLoadFailure() {
		setLoadingState(OfferwallState.ERROR);
		OfferUtils.reportError(context, OfferwallController.class.getName(), "offer wall failed to load " + offerwallUrl);
	}

	/** The pages' reports and requests: showing the wall, closing it, and reports of the offers. */
	final class Reporter {
		/** Reports an action on offers, a JSON array as the page gives it. */
		void report(ReportAction action, String offers) {
			OfferUtils.reportFlowAction(context, flow, flowName, action, offers, null);
		}

		/** The page showed offers. */
		void reportImpression(String extra, String offers) {
			OfferUtils.reportFlowAction(context, flow, flowName, ReportAction.REPORT_ACTION_IMPRESSION, offers, extra);
		}

		/** A report that the page names by its action's value. */
		void reportByValue(String action, String offer) {
			report(ReportAction.fromValue(action), offer);
		}

		/** The user clicked an offer: reports the click and keeps the offer for its link. */
		void reportClick(JSONObject offer) {
			clickedOffer = offer;
			report(ReportAction.REPORT_ACTION_CLICK, OfferClicks.reportText(offer));
		}

		/** Shows the wall if its page is ready; else asks for it and shows the preloader meanwhile. */
		void show() {
			if (loadingState == OfferwallState.READY_TO_SHOW) {
				AdManager.getUiHandler().post(new Runnable() {
					@Override
					public void run() {
						if (offerwallWebView.getParent() == null) {
							activity.addContentView(offerwallWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						}
					}
				});
			} else {
				setShowRequested(true);
				AdManager.getUiHandler().post(new Runnable() {
					@Override
					public void run() {
						Preloader.show(activity);
					}
				});
			}
		}

		/** Takes the wall down and tells the listener how it ended. */
		void close(final ConfirmationResult result) {
			log("close", result.name());
			Preloader.hide();
			AdManager.getUiHandler().post(new Runnable() {
				@Override
				public void run() {
					if (offerwallWebView.getParent() != null) {
						((ViewGroup) offerwallWebView.getParent()).removeView(offerwallWebView);
					}
					if (listener != null) {
						listener.onConfirmation(result);
					}
				}
			});
		}
	}

	/** The wall's WebView: loads a page once; the clicked offer's store link or APK goes to OfferClicks. */
	final class OfferwallWebView extends WebView implements DownloadListener {
		private String url;

		OfferwallWebView(Context context) {
			super(context);
			OfferUtils.setUpWebView(this, new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String link) {
					String store = OfferUtils.toMarketUrl(link);
					if (!OfferClicks.isStoreLink(store)) {
						return false;
					}
					OfferClicks.openStore(store, flowName, flow, clickedOffer);
					return true;
				}
			});
			setDownloadListener(this);
		}

		/** Loads url unless it is the one already loaded; says whether it did. */
		boolean load(final String url) {
			if (url.equals(this.url)) {
				return false;
			}
			this.url = url;
			AdManager.getUiHandler().post(new Runnable() {
				@Override
				public void run() {
					loadUrl(url);
				}
			});
			return true;
		}

		@Override
		public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			OfferClicks.downloadApk(link, flowName, flow, clickedOffer);
		}
	}
}
