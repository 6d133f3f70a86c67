/*
 * Icon-only social button that opens a Google+ share page when its view becomes ready. The page's
 * url parameter is the URL-encoded value of OfferUtils.storePageUrl(context); the base onViewReady
 * then runs.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

final class GooglePlusWidget extends SocialItemWidget
{
  public GooglePlusWidget(Context context, WidgetTheme theme)
  {
    super(context, theme);
  }

  @Override
  public final String getType()
  {
    return "ironsourceSocialWidgetGooglePlus";
  }

  @Override
  public final void parse(JSONObject json)
          throws JSONException
  {
    super.parse(json);
  }

  @Override
  protected final void onViewReady(View v)
  {
    try
    {
      // MessageFormat puts the already-encoded URL into {0}, so characters such as & or ? in the
      // store URL stay inside the url parameter.
      String url = MessageFormat.format("https://plus.google.com/share?url={0}", OfferUtils.urlEncode(OfferUtils.storePageUrl(context)));
      OfferUtils.openUrl(activity, url, true);
    }
    catch (UnsupportedEncodingException e)
    {
      // If encoding fails, no page opens, but super.onViewReady below still runs.
      e.printStackTrace();
    }

    super.onViewReady(v);
  }
}
