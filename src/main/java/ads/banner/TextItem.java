/*
 * Base class for slider items that show a main text, a secondary text and a badge, with an
 * optional icon. parseConfig reads the texts and the icon string before delegating to SliderItem,
 * so any immediate layout and binding already sees them. setText updates both the stored string
 * and any view that exists, then lets a RefreshableItem recompute visibility. setPressBackground
 * stores the normal and pressed drawables and installs PressHighlightListener, which swaps them on
 * touch.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

abstract class TextItem extends SliderItem {
	protected String mainText;
	protected String secondaryText;
	protected String badgeText;
	protected TextView mainTextView;
	protected TextView secondaryTextView;
	protected TextView badgeView;
	protected String base64Icon;
	protected ImageView iconView;
	/**
	 * The item's normal background drawable, restored by PressHighlightListener on release.
	 */
	Drawable icon;
	/**
	 * Taken from the theme in setPressBackground; stays null until that is called.
	 */
	Drawable pressBackground;
	/**
	 * Set to 1 by playClickAnimation; this class never reads or resets it.
	 */
	int animating;
	
	public TextItem(Context context, WidgetTheme sliderMenu) {
		super(context, sliderMenu);
	}

	/**
	 * Each value is null until parseConfig runs, then at least an empty string.
	 */
	public final String getText(WidgetTextRole role) {
		String result = null;
		switch (role) {
			case MAIN_TEXT:
				result = mainText;
				break;
			case SECONDARY_TEXT:
				result = secondaryText;
				break;
			case BADGE_TEXT:
				result = badgeText;
				break;
		}
		return result;
	}

	public final void setText(WidgetTextRole role, final String text) {
		// Items whose isTextVisible returns false ignore setText completely, so the stored string
		// does not change either.
		if (isTextVisible()) {
			switch (role) {
				case MAIN_TEXT:
					mainText = text;
					if (null != mainTextView) {
						mainTextView.setText(mainText);
						mainTextView.setBackgroundColor(Color.TRANSPARENT);
					}
					break;
				case SECONDARY_TEXT:
					secondaryText = text;
					if (null != secondaryTextView) {
						secondaryTextView.setText(secondaryText);
						secondaryTextView.setBackgroundColor(Color.TRANSPARENT);
					}
					break;
				case BADGE_TEXT:
					badgeText = text;
					if (null != badgeView) {
						badgeView.setText(badgeText);
						badgeView.setBackgroundColor(Color.TRANSPARENT);
					}
					break;
			}
			// The refresh runs after the new value is stored, so a RefreshableItem sees the
			// updated text.
			if (this instanceof RefreshableItem) {
				((RefreshableItem)this).refreshVisibility();
			}
		}
	}
	
	public final void setIconResource(int iconResource) {
		if (isTextVisible() && null != iconView) {
			iconView.setImageResource(iconResource);
		}
	}
	
	protected abstract boolean isTextVisible();

	@Override
    protected final void parseConfig(JSONObject config, boolean forceLoad) throws JSONException {
		 mainText = config.optString("text", "");
         secondaryText = config.optString("secondaryText", "");
         badgeText = config.optString("badgeText", "");
         base64Icon = config.optString("base64Icon", "");
         // A config holding the literal text "null" is treated as having no icon.
         if (null != base64Icon && base64Icon.equals("null"))
         {
        	 base64Icon = null;
         }
        // The text fields are filled before delegating, because with forceLoad the base call
        // immediately runs buildLayout and bindData.
        super.parseConfig(config, forceLoad);
    }

	/**
	 * Gives the badge an id from nextId, so it must be called before any view whose layout rules
	 * point at the badge.
	 */
	protected final void createBadge() {
		badgeView = new TextView(context);
		badgeView.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.leftMargin = ViewHelper.dpToPx(context, 5.0f);
		badgeView.setLayoutParams(layoutParams);
		badgeView.setId(nextId());
		badgeView.setGravity(Gravity.CENTER_HORIZONTAL);
		badgeView.setTextColor(sliderMenu.getItemColor().select(true));
		badgeView.setTypeface(null, Typeface.BOLD);
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		ViewHelper.setBackground(badgeView, sliderMenu.getBadgeBackground());
		int horizontalPadding = ViewHelper.dpToPx(context, 8.0f);
		int verticalPadding = ViewHelper.dpToPx(context, 4.0f);
		badgeView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
	}

	/**
	 * Sets the given drawable as the background now and keeps it for restoring after a press, so
	 * it must run after createView has set view.
	 */
	protected final void setPressBackground(Drawable icon, WidgetTheme.StateColor style, TextView... textViews) {
		this.icon = icon;
		this.pressBackground = sliderMenu.getWidgetPressedBackground();
		ViewHelper.setBackground(view, this.icon);
		sliderMenu.applyTextColors(true, style, textViews);
		view.setOnTouchListener(new PressHighlightListener(this, style, textViews));
	}

	@Override
	protected void onViewReady(final View view) {
		// A ready view closes the slider first when closeOnClick is set, then continues with the
		// base handling.
		closeSliderIfEnabled();
		super.onViewReady(view);
	}

	@Override
	protected final void reportClick(Param... extraFields) {
		// An empty or null mainText is reported as an empty string when there are no extra fields.
		Param mainTextParam = new Param("mainText", TextUtils.isEmpty(mainText) ? "" : mainText);
		if (null == extraFields) {
			super.reportClick(mainTextParam);
		} else {
			// The array is one longer than extraFields either way; its last slot is filled only
			// when mainText is non-empty. For example, two extras and mainText "Play" give three
			// params, the last being mainText.
			Param[] newExtraFields = new Param[extraFields.length + 1];
			System.arraycopy(extraFields, 0, newExtraFields, 0, extraFields.length);
			if (!TextUtils.isEmpty(mainText)) {
			    newExtraFields[newExtraFields.length - 1] = mainTextParam;
			}
			super.reportClick(newExtraFields);
		}
	}

	public final void playClickAnimation() {
		animating = 1;
		// The pressed background is shown at once; AnimationStarter is posted only when there is
		// an icon view, so it runs on the UI thread after pending layout.
		ViewHelper.setBackground(view, pressBackground);
		if (null != iconView) {
			iconView.post(new AnimationStarter(this));
		}
	}
}
