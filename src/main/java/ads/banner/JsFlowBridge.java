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
  
  public JsFlowBridge(SliderManager host)
  {
    this.host = host;
  }
  
  @JavascriptInterface
  public final double getScreenSize()
  {
    return OfferUtils.screenSizeInches(AdManager.getAppContext());
  }
  
  @JavascriptInterface
  public final void init(String flow, String flowName)
  {
    this.host.log("JSFlowBridge , init", "flow:" + flow + " , flowName:" + flowName);
    // Both values are stored on the host as given, with no null or empty check.
    this.host.flowName = flowName;
    this.host.flow = flow;
  }
  
  @JavascriptInterface
  public final void processFeed(String feed)
  {
    this.host.log("JSFlowBridge , processFeed");
    // The raw string is passed on before parsing, so even a feed that fails to parse reaches this
    // call.
    FeedCache.getInstance().put("slider-feed", feed);
    try
    {
      JSONObject json = new JSONObject(feed);
      FeedCache.getInstance().put(this.host.feedType, json, new FeedCallback(this.host, json));
      return;
    }
    catch (JSONException e)
    {
      // On a parse failure the error is reported and no FeedCallback is created, so listeners are
      // not notified.
      OfferUtils.reportError(AdManager.getAppContext(), SliderManager.class.getName(), e);
    }
  }
  
  @JavascriptInterface
  public final void setMinTimeBetweenRefresh(int millis)
  {
    this.host.minTimeBetweenRefresh = millis;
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
    ArrayList<String> packages = OfferUtils.installedPackages();
    StringBuilder joined = new StringBuilder();
    boolean first = true;
    Iterator<String> iterator = packages.iterator();
    while (iterator.hasNext())
    {
      String packageName = iterator.next();
      if (first) {
        first = false;
      } else {
        joined.append(",");
      }
      joined.append(packageName);
    }
    return "'" + joined.toString() + "'";
  }
  
  @JavascriptInterface
  public final void reportFeedRequestError()
  {
  }
}
