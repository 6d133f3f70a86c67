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
public final class K extends LinearLayout {
	/** The close button, grey while pressed. */
	final TextView j;

	K(Context context, View widgets, WidgetTheme theme) {
		super(context);
		setOrientation(VERTICAL);
		ViewHelper.setBackground(this, theme.getSliderBackground());
		j = new TextView(context);
		j.setText(R.string.slider_close);
		j.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		j.setTextColor(theme.getItemColor().select(true));
		j.setGravity(Gravity.END);
		j.setPadding(theme.getLargePadding(), theme.getMediumPadding(), theme.getLargePadding(), theme.getMediumPadding());
		j.setOnTouchListener(new ButtonHighlightListener(this));
		j.setOnClickListener(new ClickListener(this));
		addView(j, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(widgets);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/** The close button's action: the menu slides shut. */
	void b() {
		SliderManager.getInstance().closeSliderMenu(true);
	}

	/** The view to embed. */
	View c() {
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
