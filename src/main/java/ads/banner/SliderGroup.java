package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of the slider's widgets, one under the other, built from its "widgets" list. A hidden
 * widget hides its group (SliderItem.setParent); the group hands on the activity and the menu's
 * state to its widgets.
 */
public final class SliderGroup extends SliderItem {
	final List<SliderItem> items = new ArrayList<SliderItem>();

	public SliderGroup(Context context, WidgetTheme theme) {
		super(context, theme);
	}

	/**
	 * The widget of a feed's type, or null for a type the slider lacks. The SDK's own widgets'
	 * types carry its prefix before the names matched here, as their getType() says.
	 */
	static SliderItem create(String type, Context context, WidgetTheme theme) {
		if (type.equals("group")) {
			return new SliderGroup(context, theme);
		} else if (type.equals("groupHeader")) {
			return new GroupHeaderItem(context, theme);
		} else if (type.equals("lineButton")) {
			return new LineButtonView(context, theme);
		} else if (type.endsWith("InlineApps")) {
			return new InlineAppBanner(context, theme);
		} else if (type.endsWith("Url")) {
			return new UrlWidget(context, theme);
		} else if (type.endsWith("RateUs")) {
			return new RateUsView(context, theme);
		} else if (type.endsWith("OfferWallOpener")) {
			return new OfferWallOpenerView(context, theme);
		} else if (type.endsWith("SocialWidget")) {
			return new SocialWidget(context, theme);
		}
		return null;
	}

	/** Builds the widgets of a feed's list into layout, in order, under parent (none at the menu's top). */
	static void addWidgets(JSONArray widgets, SliderGroup parent, Context context, WidgetTheme theme, ViewGroup layout, List<SliderItem> items) throws JSONException {
		for (int i = 0; widgets != null && i < widgets.length(); i++) {
			JSONObject json = widgets.getJSONObject(i);
			SliderItem item = create(json.optString("type"), context, theme);
			if (item == null) {
				OffersLog.log("SliderGroup | no widget of type " + json.optString("type"), 55);
				continue;
			}
			item.parse(json);
			item.setIndex(items.size());
			items.add(item);
			layout.addView(item.getContainer());
			item.setParent(parent);
		}
	}

	@Override
	public String getType() {
		return "group";
	}

	@Override
	public void parse(JSONObject config) throws JSONException {
		widgetId = config.optString("id", "");
		addWidgets(config.optJSONArray("widgets"), this, context, sliderMenu, (ViewGroup) view, items);
	}

	@Override
	protected boolean shouldAttach() {
		return false;
	}

	@Override
	protected void createView() {
		view = new LinearLayout(context);
		((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	protected void buildLayout() {
	}

	@Override
	protected void bindData() {
	}

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		for (SliderItem item : items) {
			item.setActivity(activity);
		}
	}

	@Override
	public void setState(VisibilityState state) {
		super.setState(state);
		for (SliderItem item : items) {
			item.setState(state);
		}
	}
}
