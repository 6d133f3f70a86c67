/*
 * Touch listener for a SliderMenuPanel that tints the panel's closeButton on press and returns it
 * to transparent when the gesture ends or is cancelled. It ignores which view was touched, so it
 * only ever recolours owner.closeButton.
 */
package ads.banner;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives owner.closeButton a light gray background while pressed, and clears it on release or cancel.
 */
public final class ButtonHighlightListener implements
        android.view.View.OnTouchListener {
    final SliderMenuPanel owner;

    public ButtonHighlightListener(SliderMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.closeButton.setBackgroundColor(Color.TRANSPARENT);
                break;

            case MotionEvent.ACTION_DOWN:
                owner.closeButton.setBackgroundColor(Color.LTGRAY);
                break;

            default:
                // do nothing
        }
        // Returning false leaves every event unconsumed, so the view's own touch and click
        // handling still runs after the colour change.
        return false;
    }
}
