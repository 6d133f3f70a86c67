/*
 * Icon-only social button that builds a share Intent from its JSON config at parse time and starts
 * it from the activity when its view becomes ready.
 */
package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareWidget extends SocialItemWidget
{
  private Intent shareIntent;

  public ShareWidget(Context context, WidgetTheme theme)
  {
    super(context, theme);
  }

  @Override
  public final String getType()
  {
    return "ironsourceSocialWidgetShare";
  }

  @Override
  public final void parse(JSONObject json)
          throws JSONException
  {
    // parse must run before onViewReady, because onViewReady reads shareIntent.
    shareIntent = OfferUtils.shareIntent(json);
    super.parse(json);
  }

  @Override
  protected final void onViewReady(View v)
  {
    // A null intent skips the launch, but the base handler still runs.
    if (shareIntent != null)
      activity.startActivity(shareIntent);

    super.onViewReady(v);
  }
}
