/*
 * Touch listener that consumes move events, so drags never reach the view, and returns false for
 * every other action so it passes on.
 */
package ads.banner;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {

	final AdActivity activity;

	MoveTouchListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_MOVE;
	}

}
