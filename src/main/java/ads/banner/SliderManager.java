package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The slider menu. An app attaches it to its activity and layout (attach); the menu then slides in
 * from the right over the layout. Its flow page (bridge "JSFlowBridge") hands over the slider feed:
 * the first one builds the menu from its "theme" and "widgets", and each one's "ads" fill the app
 * banners. The host can set a widget's texts and icon, before the menu is built too.
 */
public final class SliderManager extends FlowHandler implements FeedListener {
	static final String FLOW_URL = "http://www.offers.example/offers/flow/slider.html";
	/** How long after the menu is built the first-time hint comes, if the user never opened it. */
	static final long FTUE_DELAY = 3000;

	static SliderManager instance;

	/** Told of each feed: this manager first, then the app banners. */
	final List<FeedListener> feedListeners = new CopyOnWriteArrayList<FeedListener>();
	final String feedType = "slider-feed";
	/** Set by the flow page: the least time, in ms, between two refreshes of the feed. */
	int minTimeBetweenRefresh;
	private long lastRefresh;
	Activity activity;
	SlidingLayout panel;
	SliderMenuPanel menu;
	/** The menu's widgets at its top. */
	final List<SliderItem> items = new ArrayList<SliderItem>();
	/** The host's calls that came before the menu was built. */
	private final List<SliderTask> pendingTasks = new ArrayList<SliderTask>();
	/** The first-time hint. */
	Toast ftue;

	private SliderManager(Context context) {
		super(context, FLOW_URL, "slider", FlowStep.INIT);
		flowWebView.addJavascriptInterface(new JsFlowBridge(this), "JSFlowBridge");
	}

	public static synchronized SliderManager getInstance() {
		if (instance == null) {
			instance = new SliderManager(AdManager.getAppContext());
		}
		return instance;
	}

	/**
	 * The app's call: puts its layout resLayout under the menu as the activity's content, and runs
	 * the slider's flow, whose feed builds the menu.
	 */
	public void attach(Activity activity, int resLayout) {
		this.activity = activity;
		menu = null;
		items.clear();
		feedListeners.clear();
		registerListener(this);
		panel = new SlidingPanelView(activity, resLayout);
		panel.owner = this;
		lastRefresh = System.currentTimeMillis();
		downloadFlow();
	}

	/** Sets a widget's text. */
	public void setWidgetText(String widgetId, WidgetTextRole role, String text) {
		runTypedTask(this, widgetId, role, text, true);
	}

	/** Sets a widget's icon to a drawable resource. */
	public void setWidgetIconResource(String widgetId, int iconResource) {
		runIndexedTask(this, widgetId, iconResource, true);
	}

	/** Sets the widget's text now, or once the menu is built if queue says so. */
	static void runTypedTask(SliderManager manager, String widgetId, WidgetTextRole role, String text, boolean queue) {
		if (manager.menu == null) {
			if (queue) {
				manager.pendingTasks.add(new TypedSliderTask(manager, widgetId, role, text));
			}
			return;
		}
		TextItem item = find(manager.items, widgetId);
		if (item != null) {
			item.setText(role, text);
		}
	}

	/** Sets the widget's icon now, or once the menu is built if queue says so. */
	static void runIndexedTask(SliderManager manager, String widgetId, int iconResource, boolean queue) {
		if (manager.menu == null) {
			if (queue) {
				manager.pendingTasks.add(new IndexedSliderTask(manager, widgetId, iconResource));
			}
			return;
		}
		TextItem item = find(manager.items, widgetId);
		if (item != null) {
			item.setIconResource(iconResource);
		}
	}

	private static TextItem find(List<SliderItem> items, String widgetId) {
		for (SliderItem item : items) {
			TextItem found = item instanceof SliderGroup ? find(((SliderGroup) item).items, widgetId) : null;
			if (found == null && item instanceof TextItem && widgetId.equals(item.getWidgetId())) {
				found = (TextItem) item;
			}
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void registerListener(FeedListener listener) {
		feedListeners.add(listener);
	}

	/** The first feed builds the menu; the banners take the later ones. */
	@Override
	public void onFeedReceived(JSONObject feed) {
		if (menu != null || activity == null) {
			return;
		}
		try {
			JSONObject theme = feed.optJSONObject("theme");
			WidgetTheme widgetTheme = new WidgetTheme(activity, theme != null ? theme : new JSONObject());
			LinearLayout list = new LinearLayout(activity);
			list.setOrientation(LinearLayout.VERTICAL);
			SliderGroup.addWidgets(feed.optJSONArray("widgets"), null, activity, widgetTheme, list, items);
			for (SliderItem item : items) {
				item.setActivity(activity);
			}
			menu = new SliderMenuPanel(activity, list, widgetTheme);
			new ViewEmbedRunnable(menu, panel.menuContainer).run();
		} catch (JSONException e) {
			OfferUtils.reportError(context, SliderManager.class.getName(), e);
			return;
		}
		log("onFeedReceived", "menu built, widgets: " + items.size());
		ftue = Toast.makeText(activity, R.string.slider_ftue, Toast.LENGTH_LONG);
		for (SliderTask task : pendingTasks) {
			task.execute();
		}
		pendingTasks.clear();
		AdManager.getUiHandler().postDelayed(new SliderFtueRunnable(this), FTUE_DELAY);
	}

	/** The feed last handed over, the banners' offers in it; none before the first. */
	static JSONObject getCachedData() {
		Object feed = FeedCache.getInstance().get(getInstance().feedType);
		return feed instanceof JSONObject && ((JSONObject) feed).length() > 0 ? (JSONObject) feed : null;
	}

	/** The drawer's menu starts showing, is shown or is hidden: the widgets hear it. */
	void onMenuState(VisibilityState state) {
		if (state == VisibilityState.VISIBLE) {
			OfferUtils.prefs(context).edit().putBoolean("sliderOpenedByUser", true).apply();
		}
		for (SliderItem item : items) {
			item.setState(state);
		}
	}

	/** A banner has shown each of its offers: the flow runs again for new ones, once the page's least time has passed. */
	void notifyAllOffersReported() {
		long now = System.currentTimeMillis();
		if (now - lastRefresh >= minTimeBetweenRefresh) {
			lastRefresh = now;
			downloadFlow();
		}
	}

	public void closeSliderMenu(boolean animate) {
		if (panel != null) {
			panel.close(animate);
		}
	}

	/** The first-time hint: the menu peeks out. */
	void showFtue() {
		panel.peekDrawer();
	}

	int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The flow's id, for reports. */
	String getFlow() {
		return flow;
	}

	/** The flow's name, for reports. */
	String getFlowName() {
		return flowName;
	}
}
