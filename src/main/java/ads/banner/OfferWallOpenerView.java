/*
 * Icon-label item of type ironsourceOfferWallOpener; once its view is ready it asks AdManager to
 * show the offer wall for the activity, passing null as the second argument.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

public final class OfferWallOpenerView extends IconLabelView {
    public OfferWallOpenerView(Context context, WidgetTheme theme) {
	super(context, theme);
    }

    @Override
    public final String getType() {
	return "ironsourceOfferWallOpener";
    }

    @Override
    protected final void onViewReady(View v) {
	super.onViewReady(v);
	AdManager.showOfferWall(activity, null);
    }
}
