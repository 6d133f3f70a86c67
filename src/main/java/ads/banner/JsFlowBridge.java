package ads.banner;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class JsFlowBridge
  implements Marker
{
  final SliderManager host;
  
  public JsFlowBridge(SliderManager paramSliderManager)
  {
    this.host = paramSliderManager;
  }
  
  @JavascriptInterface
  public final double getScreenSize()
  {
    return OfferUtils.screenSizeInches(AdManager.getAppContext());
  }
  
  @JavascriptInterface
  public final void init(String paramString1, String paramString2)
  {
    this.host.log("JSFlowBridge , init", "flow:" + paramString1 + " , flowName:" + paramString2);
    // Both values are stored on the host as given, with no null or empty check.
    this.host.flowName = paramString2;
    this.host.flow = paramString1;
  }
  
  @JavascriptInterface
  public final void processFeed(String paramString)
  {
    this.host.log("JSFlowBridge , processFeed");
    // The raw string is passed on before parsing, so even a feed that fails to parse reaches this
    // call.
    FeedCache.getInstance().put("slider-feed", paramString);
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      FeedCache.getInstance().put(this.host.feedType, localJSONObject, new FeedCallback(this.host, localJSONObject));
      return;
    }
    catch (JSONException localJSONException)
    {
      // On a parse failure the error is reported and no FeedCallback is created, so listeners are
      // not notified.
      OfferUtils.reportError(AdManager.getAppContext(), SliderManager.class.getName(), localJSONException);
    }
  }
  
  @JavascriptInterface
  public final void setMinTimeBetweenRefresh(int paramInt)
  {
    this.host.minTimeBetweenRefresh = paramInt;
  }
  
  @JavascriptInterface
  public final String getMobileParams()
  {
    this.host.log("JSFlowBridge , getMobileParams");
    return OfferUtils.mobileParams(AdManager.getAppContext());
  }
  
  // Returns the installed package names as one quoted, comma-separated string
  @JavascriptInterface
  public final String getInstalledAppPackages()
  {
    Object localObject = OfferUtils.installedPackages();
    StringBuilder localStringBuilder = new StringBuilder();
    boolean bool = true;
    Iterator localIterator = ((ArrayList)localObject).iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      if (bool) {
        bool = false;
      } else {
        localStringBuilder.append(",");
      }
      localStringBuilder.append(str);
    }
    localObject = "'" + localStringBuilder.toString() + "'";
    return (String)localObject;
  }
  
  @JavascriptInterface
  public final void reportFeedRequestError()
  {
  }
}
