package ads.banner;

import android.content.Context;
import android.view.View;

import java.io.UnsupportedEncodingException;

/** Social button that shares the app's store page on Facebook. */
final class FacebookPostWidget extends SocialItemWidget {
	FacebookPostWidget(Context context, WidgetTheme theme) {
		super(context, theme);
	}

	@Override
	public final String getType() {
		return super.getType() + "Facebook";
	}

	@Override
	protected final void onViewReady(View v) {
		try {
			OfferUtils.openUrl(activity, "https://www.facebook.com/sharer/sharer.php?u=" + OfferUtils.urlEncode(OfferUtils.storePageUrl(context)), true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		super.onViewReady(v);
	}
}
