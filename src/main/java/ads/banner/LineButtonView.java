/*
 * Menu row of type lineButton: an icon, an optional badge, a single-line title and an optional
 * smaller subtitle, both ellipsized at the end. buildLayout only creates the child views, and
 * bindData only fills in texts and the icon. refreshVisibility attaches the children to the
 * RelativeLayout, choosing the arrangement from whether badgeText and secondaryText are empty. It
 * therefore has to run after buildLayout, and again whenever those texts change.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class LineButtonView extends TextItem implements RefreshableItem {
    /**
     * Vertical stack used only when a subtitle is shown; it holds the title above the subtitle and
     * is emptied on every refresh.
     */
    private LinearLayout textContainer;

    public LineButtonView(Context context, WidgetTheme theme) {
	super(context, theme);
    }

    @Override
    public final String getType() {
	return "lineButton";
    }

    @Override
    public final void parse(JSONObject json) throws JSONException {
	super.parseConfig(json, true);
    }

    @Override
    protected final boolean isTextVisible() {
	return true;
    }
    
    @Override
    protected final void createView() {
	view = new RelativeLayout(context);
    }

    @Override
    protected final void buildLayout() {
	iconView = new ImageView(context);
	// The icon id is the anchor for the RIGHT_OF rules in refreshVisibility.
	iconView.setId(nextId());
	
	// refreshVisibility adds badgeView and reads its id, so it must exist before any refresh.
	createBadge();
	
	mainTextView = new TextView(context);
	mainTextView.setBackgroundColor(Color.TRANSPARENT);
	mainTextView.setId(nextId());
	mainTextView.setSingleLine();
	mainTextView.setEllipsize(TruncateAt.END);
	mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

	secondaryTextView = new TextView(context);
	secondaryTextView.setBackgroundColor(Color.TRANSPARENT);
	secondaryTextView.setSingleLine();
	secondaryTextView.setEllipsize(TruncateAt.END);
	secondaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

	textContainer = new LinearLayout(context);
	textContainer.setOrientation(LinearLayout.VERTICAL);

	// No custom background; the press colour is applied to the title, subtitle and badge.
	setPressBackground(null,
		sliderMenu.getItemColor(),
		mainTextView,
		secondaryTextView,
		badgeView);
    }
    
    @Override
    protected final void bindData() {
	mainTextView.setText(mainText);
	if (badgeView != null) {
	    badgeView.setText(badgeText);
	}
	if (secondaryTextView != null) {
	    secondaryTextView.setText(secondaryText);
	}
	
	if (!TextUtils.isEmpty(base64Icon)) {
	    Bitmap icon = ViewHelper.decodeBase64(context, base64Icon);
	    iconView.setImageBitmap(icon);
	}
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public final void refreshVisibility() {
	final ViewGroup layout = (ViewGroup) view;
	// Everything is detached first because a view can have only one parent; otherwise the title
	// could not move between the row and textContainer when the subtitle appears or disappears.
	layout.removeAllViews();
	textContainer.removeAllViews();

	boolean isBadgeVisible = !TextUtils.isEmpty(badgeText);
	boolean isSubTitleVisible = !TextUtils.isEmpty(secondaryText);

	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	layoutParams.rightMargin = ViewHelper.dpToPx(context, 9);
	iconView.setLayoutParams(layoutParams);
	layout.addView(iconView);
	layout.addView(badgeView);

	RelativeLayout.LayoutParams mainTextParams = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	mainTextParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
	mainTextParams.addRule(RelativeLayout.CENTER_VERTICAL);

	// For example badge "3" and an empty subtitle: the badge shows, the title sits between icon
	// and badge and is ellipsized before the badge, and the title is added directly to the row.
	if (isBadgeVisible) {
	    badgeView.setVisibility(View.VISIBLE);
	    mainTextParams.addRule(RelativeLayout.LEFT_OF, badgeView.getId());
	} else {
	    badgeView.setVisibility(View.GONE);
	}

	if (!isSubTitleVisible) {
	    mainTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
	}

	mainTextView.setLayoutParams(mainTextParams);
	// With a subtitle, textContainer takes the position rules that the title would otherwise use,
	// so both lines stay between the icon and any badge.
	if (isSubTitleVisible) {
	    secondaryTextView.setVisibility(View.VISIBLE);
	    
	    LayoutParams secondaryTextParams = new RelativeLayout.LayoutParams(
		    LayoutParams.WRAP_CONTENT,
		    LayoutParams.WRAP_CONTENT);
	    secondaryTextView.setLayoutParams(secondaryTextParams);

	    LayoutParams textContainerParams = new RelativeLayout.LayoutParams(
		    LayoutParams.WRAP_CONTENT,
		    LayoutParams.WRAP_CONTENT);
	    textContainerParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
	    textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    if (isBadgeVisible) {
		textContainerParams.addRule(RelativeLayout.LEFT_OF, badgeView.getId());
	    }
	    textContainer.setLayoutParams(textContainerParams);

	    textContainer.addView(mainTextView);
	    textContainer.addView(secondaryTextView);
	    layout.addView(textContainer);
	    // Two text lines get no vertical padding; a single line gets medium padding top and
	    // bottom.
	    layout.setPadding(sliderMenu.getLargePadding(), 0, sliderMenu.getLargePadding(), 0);
	} else {
	    secondaryTextView.setVisibility(View.GONE);
	    layout.addView(mainTextView);
	    layout.setPadding(sliderMenu.getLargePadding(),
		    sliderMenu.getMediumPadding(),
		    sliderMenu.getLargePadding(),
		    sliderMenu.getMediumPadding());
	}
    }
}
