/*
 * Callback contract for receiving a JSONObject; JsonItemWidget calls it on click with its bound
 * object.
 */
package ads.banner;

import org.json.JSONObject;

public abstract interface JsonCallback
{
  public abstract void onResult(JSONObject data);
}
