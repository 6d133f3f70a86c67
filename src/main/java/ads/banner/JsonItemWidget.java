/*
 * List item driven by a JSONObject: the first parse builds the layout and a click handler, and
 * each bind swaps in new data and rebinds it. Clicks forward whatever object was bound last to the
 * JsonCallback, so one view can be reused across many objects.
 */
package ads.banner;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonItemWidget extends TextItem
{
  JsonCallback listener;
  JSONObject data;
  protected String text;
  protected boolean enabled;
  /**
   * Guards parse so the layout and click handler are created only once per instance.
   */
  private boolean bound;

  public JsonItemWidget(Context context, WidgetTheme theme, JsonCallback listener)
  {
    super(context, theme);
    this.listener = listener;
    this.bound = false;
    enabled = true;
  }

  @Override
  public final String getType()
  {
    return null;
  }

  @Override
  protected final boolean isTextVisible()
  {
    return false;
  }

  @Override
  public final void parse(JSONObject json)
          throws JSONException
  {
    // The json argument is ignored; later calls return at once, so repeat parses never add views
    // twice.
    if (bound) return;
    bound = true;
    buildLayout();

    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        // Reads data at click time, so the most recent bind is forwarded; before any bind, clicks
        // do nothing.
        if ((listener != null) && (data != null))
          listener.onResult(data);
      }
    });
  }

  /**
   * Resets enabled to true, then stores the data and calls bindData, which may clear enabled; the
   * returned flag tells the caller whether the item stayed enabled.
   */
  public final boolean bind(JSONObject data)
  {
    enabled = true;
    setData(data);
    bindData();

    return enabled;
  }

  public final boolean isBound() {
    return this.bound;
  }

  protected void setData(JSONObject data) {
    this.data = data;
    // optString yields an empty string when "title" is absent, so mainText is never set to null
    // here.
    mainText = data.optString("title");
  }
}
