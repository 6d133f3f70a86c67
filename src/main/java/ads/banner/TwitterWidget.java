/*
 * Icon-only social button that opens a Twitter tweet-intent page when its view becomes ready. The
 * page takes tweetText from the JSON config and the store page URL as its two URL-encoded
 * parameters.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

final class TwitterWidget extends SocialItemWidget
{
  private String tweetText;

  public TwitterWidget(Context context, WidgetTheme theme)
  {
    super(context, theme);
  }

  @Override
  public final String getType()
  {
    return "ironsourceSocialWidgetTwitter";
  }

  @Override
  public final void parse(JSONObject json)
          throws JSONException
  {
    // A missing tweetText becomes empty, so the text parameter is sent blank.
    tweetText = json.optString("tweetText", "");
    super.parse(json);
  }

  @Override
  protected final void onViewReady(View v)
  {
    try
    {
      // Both values are encoded before substitution, so spaces or & in the tweet cannot break the
      // query string.
      String url = MessageFormat.format("https://twitter.com/intent/tweet?text={0}&url={1}", OfferUtils.urlEncode(tweetText), OfferUtils.urlEncode(OfferUtils.storePageUrl(context)));
      OfferUtils.openUrl(activity, url, true);
    }
    catch (UnsupportedEncodingException e)
    {
      // If encoding fails, nothing opens, but super.onViewReady below still runs.
      e.printStackTrace();
    }

    super.onViewReady(v);
  }
}
