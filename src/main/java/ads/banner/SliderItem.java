/*
 * Base class for slider menu items. The constructor calls createView and wraps the result in a
 * vertical LinearLayout container, adding theme separators when shouldAttach allows. parse in each
 * subclass feeds parseConfig, which reads the shared fields, installs the click listener and, when
 * forceLoad is set, runs buildLayout, refreshVisibility and bindData in that order. Visibility is
 * set on the container and pushed up through the parent chain.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SliderItem {
	private static final String     EVENT_ON_CLICK = "onClick";
	protected Context               context;
	protected String                widgetId;
	protected View                  view;
	protected View                  container;
	protected int                   index;
	protected boolean               closeOnClick;
	protected Activity activity;
	protected SliderGroup parent;
	protected WidgetTheme sliderMenu;
	String                onClickEvent;
	private int                     idCounter;
	/**
	 * Stored by setState and read by getState; nothing in this class acts on it.
	 */
	private VisibilityState         state = VisibilityState.HIDDEN;
	
	public SliderItem(Context context, WidgetTheme sliderMenu) {
		this.context = context;
		this.sliderMenu = sliderMenu;
		// Starts the per-item counter behind nextId, so ids are unique only among this item's own
		// views.
		idCounter = 1;
		// -1 marks an item that has not been given a position through setIndex.
		index = -1;
		
		// createView runs inside this constructor, before any subclass constructor body, so it may
		// only use context and sliderMenu; it must set view, which is added to the container just
		// below.
		createView();
		container = new LinearLayout(this.context);
		((LinearLayout)container).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout)container).setOrientation(LinearLayout.VERTICAL);
		((LinearLayout)container).addView(view);
		// Subclasses can override shouldAttach to leave out the separators, but it is called from
		// this constructor, so the override cannot depend on subclass fields set in its own
		// constructor.
		if (shouldAttach()) {
			this.sliderMenu.addSeparators((LinearLayout)container);
		}
	}
	
	protected boolean shouldAttach() {
		return true;
	}

	public final String getWidgetId() {
		return widgetId;
	}
	
	public final View getContainer() {
		return container;
	}
	
	public final void setVisible(boolean isVisible) {
		SliderItem current = this;
		// Applies the visibility to this item and every parent above it
		do {
			current.container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			current = current.parent;
		} while (null != current);
	}
	
	public abstract String getType();
	public abstract void parse(JSONObject config) throws JSONException;
	
	protected abstract void createView();
	protected abstract void buildLayout();
	protected abstract void bindData();

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setIndex(int idx) {
		this.index = idx;
	}

	public final void setParent(SliderGroup parent) {
		this.parent = parent;
		// A child whose container is already hidden also hides its new parent; since setVisible
		// walks up the chain, every ancestor is hidden as well.
		if (null != this.parent && container.getVisibility() != View.VISIBLE) {
			this.parent.setVisible(false);
		}
	}
	
	public void setState(VisibilityState newState) {
		state = newState;
	}
	
	protected void onViewReady(View view) {
		
	}
	
	protected void parseConfig(JSONObject config, boolean forceLoad) throws JSONException {
		widgetId = config.optString("id", "");
		closeOnClick = config.optBoolean("closeSliderOnClick", true);
		JSONObject events = config.optJSONObject("events");
		if (null != events) {
			// When the config has no events object, onClickEvent stays null rather than an empty
			// string.
			onClickEvent = events.optString(EVENT_ON_CLICK, "");
		}
		// The listener is set before any layout is built, so it is attached whether or not
		// forceLoad is set.
		view.setOnClickListener(new ItemClickListener(this));
		if (forceLoad) {
			buildLayout();
			// Visibility is refreshed before bindData, so a RefreshableItem decides what to show
			// from the parsed text, not from its views.
			if (this instanceof RefreshableItem) {
				((RefreshableItem)this).refreshVisibility();
			}
			bindData();
		}
	}
	
	protected final int nextId() {
		return idCounter++;
	}

	protected void reportClick(Param... extraFields) {
		EventReporter.report(context, "slider", "widget", "click", extraFields);
	}
	
	protected final void sendCallback(String callbackId) {
		// The callback id is broadcast under a fixed action string that a receiver must match.
		Intent intent = new Intent("com.ironsource.mcslidermenu.MCWidgetCallbackAction");
		intent.putExtra("callbackId", callbackId);
		context.sendBroadcast(intent);
	}
	
	protected final void closeSliderIfEnabled() {
		if (closeOnClick) {
			// Only items whose config did not set closeSliderOnClick to false close the slider;
			// the default is true.
			SliderManager.getInstance().closeSliderMenu(true);
		}
	}
	
	protected final VisibilityState getState() {
		return state;
	}
}
