/*
 * Touch listener installed by TextItem.setPressBackground. On press it swaps the item's view to
 * pressBackground and calls applyTextColors with false; on release or cancel it restores item.icon
 * as the background and calls applyTextColors with true. It returns false, so the item's click
 * listener still receives the gesture.
 */
package ads.banner;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class PressHighlightListener implements View.OnTouchListener {
    final WidgetTheme.StateColor        style;
    final TextView[]        textViews;
    final TextItem item;

    PressHighlightListener(TextItem item, WidgetTheme.StateColor style, TextView[] textViews) {
        this.item = item;
        this.style = style;
        this.textViews = textViews;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewHelper.setBackground(item.view, item.pressBackground);
            item.sliderMenu.applyTextColors(false, style, textViews);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ViewHelper.setBackground(item.view, item.icon);
            item.sliderMenu.applyTextColors(true, style, textViews);
        }
        return false;
    }

}
