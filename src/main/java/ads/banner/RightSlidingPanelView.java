/*
 * Right-side SideLayout whose shadow is rebuilt, whatever the orientation argument, as a
 * black-to-transparent left-to-right gradient, followed by a redraw.
 */
package ads.banner;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

final class RightSlidingPanelView extends SideLayout {
    RightSlidingPanelView(final Activity aContext, final int aResLayout) {
        super(aContext, aResLayout, Side.RIGHT);
    }


    @Override
    public final void rebuildShadow(final int aOrientation) {
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF000000, 0x00000000});
        super.invalidate();
    }






}
