package ads.banner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Menu item that opens this app's store listing.
 */
public final class RateUsView extends IconLabelView {
    public RateUsView(Context context, WidgetTheme theme) {
	super(context, theme);
    }

    @Override
    public final String getType() {
	return "ironsourceRateUs";
    }

    @Override
    protected final void onViewReady(View v) {
	super.onViewReady(v);
	// Built from the running package name, so it always points at the host app.
	String appUrl = "market://details?id=" + context.getPackageName();
	Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(appUrl));
	try {
	    activity.startActivity(goToMarket);
	} catch (ActivityNotFoundException e) {
	    // No store app takes the link.
	}
    }
}
