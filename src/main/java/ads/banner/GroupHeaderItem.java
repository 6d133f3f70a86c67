/*
 * Disabled section header for the slider menu: a bold, upper-cased, single-line title on the left
 * and an optional badge on the right. parse hands the config to the shared parsing with forceLoad
 * set, so layout, badge visibility and text binding all happen at once, in that order. Padding,
 * colours and background all come from the WidgetTheme.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupHeaderItem extends TextItem implements RefreshableItem {
	public GroupHeaderItem(Context context, WidgetTheme sliderMenu) {
		super(context, sliderMenu);
	}

	@Override
	public final String getType() {
		return "groupHeader";
	}

	@Override
	public final void parse(JSONObject config) throws JSONException {
		// Passing true makes parsing build the layout and bind the text immediately instead of
		// waiting.
		super.parseConfig(config, true);
	}
	
	@Override
	protected final boolean isTextVisible() {
		return true;
	}

	@Override
	protected final void createView() {
		view = new RelativeLayout(context);
		view.setPadding(sliderMenu.getLargePadding(), sliderMenu.getSmallPadding(), sliderMenu.getLargePadding(), sliderMenu.getSmallPadding());
		// A disabled view does not perform clicks, so the click listener added during parsing
		// never fires for a header.
		view.setEnabled(false);
	}

	@Override
	protected final void buildLayout() {
		final ViewGroup container = (ViewGroup)view;
		// The badge is created and given its id first, because the title's LEFT_OF rule below
		// refers to that id.
		createBadge();
		container.addView(badgeView);
		mainTextView = new TextView(context);
		mainTextView.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.LEFT_OF, badgeView.getId());
		mainTextView.setLayoutParams(layoutParams);
		mainTextView.setId(nextId());
		mainTextView.setSingleLine();
		mainTextView.setEllipsize(TextUtils.TruncateAt.END);
		mainTextView.setTypeface(null, Typeface.BOLD);
		mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		container.addView(mainTextView);
		sliderMenu.applyTextColors(true, sliderMenu.getTitleColor(), mainTextView, badgeView);
		ViewHelper.setBackground(view, sliderMenu.getMenuTitleBackground());
	}

	@Override
	protected final void bindData() {
		// The upper-casing happens only here; setText later shows the text as given.
		mainTextView.setText(mainText.toUpperCase());
		if (null != badgeView) {
			badgeView.setText(badgeText);
		}
	}

	@Override
	public final void refreshVisibility() {
		boolean isBadgeVisible = !TextUtils.isEmpty(badgeText);
		// badgeView is used without a null check, so this needs buildLayout to have run first.
		badgeView.setVisibility(isBadgeVisible ? View.VISIBLE : View.GONE);
	}
}
