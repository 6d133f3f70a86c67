package ads.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The slider menu's panel: a close button over the menu's widgets, which scroll; ViewEmbedRunnable
 * puts it into the drawer's menu container.
 */
public final class SliderMenuPanel extends LinearLayout {
	/** The close button, grey while pressed. */
	final TextView closeButton;

	SliderMenuPanel(Context context, View widgets, WidgetTheme theme) {
		super(context);
		setOrientation(VERTICAL);
		ViewHelper.setBackground(this, theme.getSliderBackground());
		closeButton = new TextView(context);
		closeButton.setText(R.string.slider_close);
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		closeButton.setTextColor(theme.getItemColor().select(true));
		closeButton.setGravity(Gravity.END);
		closeButton.setPadding(theme.getLargePadding(), theme.getMediumPadding(), theme.getLargePadding(), theme.getMediumPadding());
		closeButton.setOnTouchListener(new ButtonHighlightListener(this));
		closeButton.setOnClickListener(new ClickListener(this));
		addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(widgets);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** The close button's action: the menu slides shut. */
	void closeMenu() {
		SliderManager.getInstance().closeSliderMenu(true);
	}

	/** The view to embed. */
	View viewToEmbed() {
		return this;
	}

	/** The part of the container's top that the status bar covers, kept clear of the panel. */
	int topPadding(ViewGroup container) {
		Rect frame = new Rect();
		container.getWindowVisibleDisplayFrame(frame);
		int[] at = new int[2];
		container.getLocationInWindow(at);
		return Math.max(0, frame.top - at[1]);
	}
}
