/*
 * Menu item that opens a configured URL once its view is ready. parse reads the url and the
 * "openInternaly" flag, defaulting to an empty url and to opening internally.
 */
package ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlWidget extends IconLabelView {
    private String url;
    private boolean openInternally;

    public UrlWidget(Context context, WidgetTheme theme) {
        super(context, theme);
    }

    @Override
    public String getType() {
        return "ironsourceUrl";
    }

    @Override
    public void parse(JSONObject config) throws JSONException {
        this.url = config.optString("url", "");
        this.openInternally = config.optBoolean("openInternaly", true);
        super.parseConfig(config, true);
    }

    @Override
    protected void onViewReady(View parentView) {
        super.onViewReady(parentView);

        // An empty or missing url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            OfferUtils.openUrl(activity, url, openInternally);
        }
    }
}
