package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stickee (AdUnit.STICKEEZ): a promo panel at the left edge of an app's activity whose trigger
 * opens the offers of the offer-wall feed. One for the app, getInstance(); an app shows it with
 * Stickee.getInstance().show(activity, listener), which attaches its view, StickeeView, through ViewAttachRunnable.
 */
public final class Stickee {
	static final String FEED = "offerwall-feed";

	private static Stickee instance;

	/** The flow and flow type that its reports carry. */
	String flow = "stickeez";
	String flowType = "stickeez";
	/** The identifier of its completion listener. */
	String listenerId = "stickeez";
	/** The feed shown, taken from the one received once that is complete. */
	JSONObject shownFeed;
	JSONObject receivedFeed;
	PanelState state = PanelState.STATE_INIT;
	/** The placement is visible; the feed is settled. */
	boolean visible;
	boolean settled;
	/** When the offers were opened, in ms. */
	long openedAt;
	StickeeView view;
	ReadyListener readyListener;
	OfferEventHandler events;
	/** The page of the offer run last, which resolves its click link. */
	WebView offerView;

	public static synchronized Stickee getInstance() {
		if (instance == null) {
			instance = new Stickee();
		}
		return instance;
	}

	/** Shows the stickee over the activity; the listener hears once that it is ready. */
	public void show(Activity activity, ReadyListener listener) {
		setReadyListener(listener);
		AdManager.getUiHandler().post(new ViewAttachRunnable(this, activity, (ViewGroup) activity.findViewById(android.R.id.content)));
	}

	/** A new panel for the activity, in place of the one before. */
	void attach(Activity activity) {
		if (view != null) {
			view.close();
		}
		events = new OfferEventHandler(this, activity);
		view = new StickeeView(activity);
		state = PanelState.STATE_INIT;
		shownFeed = null;
		visible = false;
		settled = false;
	}

	/** Runs the flow action: takes the feed (with no offers, the panel is cleaned away); shows the panel for SHOW. */
	public void runFlowAction(FlowAction action) {
		log("flow action " + action.getActionId());
		try {
			JSONObject feed = new JSONObject(FeedCache.getInstance().get(FEED).toString());
			receivedFeed = feed.optJSONArray("ads") != null && feed.optJSONArray("ads").length() > 0 ? feed : null;
		} catch (JSONException e) {
			receivedFeed = null;
		}
		new StickeeCompletionListener(this).setActive(receivedFeed == null);
		new PanelVisibilityListener(this).setActive(action == ShowMode.SHOW);
	}

	/** Once the feed is settled: with no offers the panel goes; with offers, a visible one slides in. */
	void update() {
		if (view == null || !settled) {
			return;
		}
		if (shownFeed == null) {
			log("no offers to show");
			close();
		} else if (visible && state == PanelState.STATE_INIT) {
			view.fill(shownFeed.optJSONArray("ads"));
			AdManager.getUiHandler().post(new ReadyAnimationRunnable(this));
		}
	}

	/** After the ready animation: tells the listener, and the stickee waits for its trigger. */
	void onReady() {
		AdManager.getUiHandler().post(new ReadyNotifyRunnable(this));
		AdManager.getUiHandler().post(new ImageShowRunnable(view));
		ViewHelper.startAnimation(view.tabGlow);
		state = PanelState.STATE_SHOWING_STICKEE;
	}

	void setReadyListener(ReadyListener listener) {
		readyListener = listener;
	}

	/** The offers are open. */
	boolean isShowingOffers() {
		return state == PanelState.STATE_SHOWING_OFFERS;
	}

	/** There are offers to open. */
	boolean hasOffers() {
		return shownFeed != null;
	}

	/** Closes the offers back to the trigger. */
	void closeOffers() {
		AdManager.getUiHandler().post(new HidePanelRunnable(view));
	}

	/** Dismisses the stickee: the quit report, then the panel goes. */
	void dismiss() {
		log("dismiss");
		if (events != null) {
			events.onQuit();
		}
	}

	/** Takes the panel down. */
	void close() {
		new PanelCloser(this).close();
		state = PanelState.STATE_INIT;
	}

	/** Runs the offer: its click link loads in a page of its own, whose store link or download it takes. */
	void runOffer(Activity activity, JSONObject offer, String flowType) {
		log("runOffer", "offer:" + offer.optString("id"));
		OfferType type;
		try {
			type = OfferType.fromString(offer.optString("type"));
		} catch (IllegalArgumentException e) {
			log("runOffer", e.getMessage());
			return;
		}
		offerView = new WebView(activity);
		OfferUtils.setUpWebView(offerView, new OfferWebViewClient(this, type, offer, activity));
		offerView.setDownloadListener(new ApkDownloadListener(this, type, offer));
		OfferClicks.loadClick(activity, offerView, offer, flowType, flow);
	}

	void openStore(String url, JSONObject offer) {
		OfferClicks.openStore(url, flowType, flow, offer);
	}

	void downloadApk(String url, JSONObject offer) {
		OfferClicks.downloadApk(url, flowType, flow, offer);
	}

	void log(String message) {
		OffersLog.log("Stickeez | " + message, 55);
	}

	void log(String message, String detail) {
		OffersLog.log("Stickeez | " + message + " | " + detail, 55);
	}
}
