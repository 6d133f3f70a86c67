package ads.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stickee (AdUnit.STICKEEZ): a promo panel at the left edge of an app's activity whose trigger
 * opens the offers of the offer-wall feed. One for the app, h(); an app shows it with
 * aQ.h().show(activity, listener), which attaches its view, aP, through ViewAttachRunnable.
 */
public final class aQ {
	static final String FEED = "offerwall-feed";

	private static aQ instance;

	/** The flow and flow type that its reports carry. */
	String b = "stickeez";
	String c = "stickeez";
	/** The identifier of its completion listener. */
	String n = "stickeez";
	/** The feed shown (f), taken from the one received (y) once that is complete. */
	JSONObject f;
	JSONObject y;
	PanelState x = PanelState.STATE_INIT;
	/** The placement is visible (A); the feed is settled (B). */
	boolean A;
	boolean B;
	/** When the offers were opened, in ms. */
	long o;
	aP p;
	ReadyListener z;
	OfferEventHandler events;
	/** The page of the offer run last, which resolves its click link. */
	WebView offerView;

	public static synchronized aQ h() {
		if (instance == null) {
			instance = new aQ();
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
		if (p != null) {
			p.b();
		}
		events = new OfferEventHandler(this, activity);
		p = new aP(activity);
		x = PanelState.STATE_INIT;
		f = null;
		A = false;
		B = false;
	}

	/** Runs the flow action: takes the feed (with no offers, the panel is cleaned away); shows the panel for SHOW. */
	public void a(FlowAction action) {
		a("flow action " + action.getActionId());
		try {
			JSONObject feed = new JSONObject(FeedCache.getInstance().get(FEED).toString());
			y = feed.optJSONArray("ads") != null && feed.optJSONArray("ads").length() > 0 ? feed : null;
		} catch (JSONException e) {
			y = null;
		}
		new StickeeCompletionListener(this).setActive(y == null);
		new PanelVisibilityListener(this).setActive(action == ShowMode.SHOW);
	}

	/** Once the feed is settled: with no offers the panel goes; with offers, a visible one slides in. */
	void r() {
		if (p == null || !B) {
			return;
		}
		if (f == null) {
			a("no offers to show");
			q();
		} else if (A && x == PanelState.STATE_INIT) {
			p.fill(f.optJSONArray("ads"));
			AdManager.getUiHandler().post(new ReadyAnimationRunnable(this));
		}
	}

	/** After the ready animation: tells the listener, and the stickee waits for its trigger. */
	void g() {
		AdManager.getUiHandler().post(new ReadyNotifyRunnable(this));
		AdManager.getUiHandler().post(new ImageShowRunnable(p));
		ViewHelper.startAnimation(p.h);
		x = PanelState.STATE_SHOWING_STICKEE;
	}

	void setReadyListener(ReadyListener listener) {
		z = listener;
	}

	/** The offers are open. */
	boolean o() {
		return x == PanelState.STATE_SHOWING_OFFERS;
	}

	/** There are offers to open. */
	boolean p() {
		return f != null;
	}

	/** Closes the offers back to the trigger. */
	void l() {
		AdManager.getUiHandler().post(new HidePanelRunnable(p));
	}

	/** Dismisses the stickee: the quit report, then the panel goes. */
	void m() {
		a("dismiss");
		if (events != null) {
			events.onQuit();
		}
	}

	/** Takes the panel down. */
	void q() {
		new PanelCloser(this).close();
		x = PanelState.STATE_INIT;
	}

	/** Runs the offer: its click link loads in a page of its own, whose store link or download it takes. */
	void a(Activity activity, JSONObject offer, String flowType) {
		a("runOffer", "offer:" + offer.optString("id"));
		OfferType type;
		try {
			type = OfferType.fromString(offer.optString("type"));
		} catch (IllegalArgumentException e) {
			a("runOffer", e.getMessage());
			return;
		}
		offerView = new WebView(activity);
		OfferUtils.setUpWebView(offerView, new OfferWebViewClient(this, type, offer, activity));
		offerView.setDownloadListener(new ApkDownloadListener(this, type, offer));
		aL.a(activity, offerView, offer, flowType, b);
	}

	void openStore(String url, JSONObject offer) {
		aL.a(url, c, b, offer);
	}

	void downloadApk(String url, JSONObject offer) {
		aL.b(url, c, b, offer);
	}

	void a(String message) {
		OffersLog.log("Stickeez | " + message, 55);
	}

	void a(String message, String detail) {
		OffersLog.log("Stickeez | " + message + " | " + detail, 55);
	}
}
