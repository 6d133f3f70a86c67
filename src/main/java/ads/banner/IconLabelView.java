/*
 * Base for menu items shown as an icon next to a bold, upper-cased 16sp label inside a padded
 * RelativeLayout. Subclasses provide getType and their onViewReady behaviour. View creation,
 * layout, binding and text visibility are final here; only parse can be overridden.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

abstract class IconLabelView extends TextItem {
    public IconLabelView(Context context, WidgetTheme theme) {
	super(context, theme);
    }
    
    @Override
    public void parse(JSONObject json) throws JSONException {
	super.parseConfig(json, true);
    }
    
    @Override
    protected final boolean isTextVisible() {
	return true;
    }
    
    @Override
    protected final void createView() {
	view = new RelativeLayout(context);
	// Padding is large left and right and medium top and bottom, taken from the slider menu.
	view.setPadding(
		sliderMenu.getLargePadding(),
		sliderMenu.getMediumPadding(),
		sliderMenu.getLargePadding(),
		sliderMenu.getMediumPadding());
    }
    
    @Override
    protected final void buildLayout() {
	final ViewGroup layout = (ViewGroup) view;
	
	iconView = new ImageView(context);
	LayoutParams iconParams = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
	// Margin goes through ViewHelper.dpToPx with 9, the same spacing the line button uses for its icon.
	iconParams.rightMargin = ViewHelper.dpToPx(context, 9);
	iconView.setLayoutParams(iconParams);
	// The icon needs an id so the title's RIGHT_OF rule below can refer to it.
	iconView.setId(nextId());
	layout.addView(iconView);
	
	mainTextView = new TextView(context);
	mainTextView.setBackgroundColor(Color.TRANSPARENT);
	LayoutParams titleParam = new RelativeLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	titleParam.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
	titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
	mainTextView.setLayoutParams(titleParam);
	mainTextView.setGravity(Gravity.LEFT);
	mainTextView.setTypeface(null, Typeface.BOLD);
	mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	layout.addView(mainTextView);

	// The press background uses the menu's widget background and item colour and is applied to the
	// title text.
	setPressBackground(sliderMenu.getIronSourceWidgetsBackground(),
		sliderMenu.getItemColor(),
		mainTextView);
    }
    
    @Override
    protected final void bindData() {
	// mainText must be non-null here; upper-casing uses the default locale.
	mainTextView.setText(mainText.toUpperCase());
	
	// With no icon string the ImageView stays empty and, being wrap_content, takes no width apart
	// from its right margin.
	if (!TextUtils.isEmpty(base64Icon)) {
	    Bitmap icon = ViewHelper.decodeBase64(context, base64Icon);
	    iconView.setImageBitmap(icon);
	}
    }
}
