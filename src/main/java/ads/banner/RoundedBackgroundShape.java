package ads.banner;

import android.graphics.drawable.shapes.RoundRectShape;

/** The rounded box behind the loading view (AdViewFactory.createLoadingView). */
class RoundedBackgroundShape extends RoundRectShape {
	private static final float RADIUS = 12;

	RoundedBackgroundShape() {
		super(new float[] { RADIUS, RADIUS, RADIUS, RADIUS, RADIUS, RADIUS, RADIUS, RADIUS }, null, null);
	}
}
