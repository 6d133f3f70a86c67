/*
 * Horizontal row of social buttons. parse reads the row's own config, then creates a child widget
 * for each of facebookPostToWallItem, twitterTweetItem, googlePlusPostItem and shareItem found in
 * the JSON, in that order. It then lays out the children's containers with equal weights. The
 * index and activity set on the row are forwarded to every child, so each button's onViewReady has
 * an activity to launch from.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialWidget extends TextItem
{
  /**
   * Children in parse order, which is also their left-to-right order in the row.
   */
  private ArrayList<SocialItemWidget> items = new ArrayList<>();

  public SocialWidget(Context context, WidgetTheme theme) {
    super(context, theme);
  }

  @Override
  public final String getType() {
    return "ironsourceSocialWidget";
  }

  @Override
  public final void parse(JSONObject json)
          throws JSONException
  {
    super.parseConfig(json, false);

    JSONObject socialItem = json.optJSONObject("facebookPostToWallItem");
    if (socialItem != null) {
      // Each child gets this row's sliderMenu as its WidgetTheme, so all buttons share one theme.
      addItem(new FacebookPostWidget(context, sliderMenu), socialItem);
    }

    socialItem = json.optJSONObject("twitterTweetItem");
    if (socialItem != null) {
      addItem(new TwitterWidget(context, sliderMenu), socialItem);
    }

    socialItem = json.optJSONObject("googlePlusPostItem");
    if (socialItem != null) {
      addItem(new GooglePlusWidget(context, sliderMenu), socialItem);
    }

    socialItem = json.optJSONObject("shareItem");
    if (socialItem != null) {
      addItem(new ShareWidget(context, sliderMenu), socialItem);
    }

    // Layout happens at the end of parse because the children exist only now. view must already
    // hold the LinearLayout from createView, since buildLayout casts and fills it.
    buildLayout();
  }

  @Override
  protected final boolean isTextVisible()
  {
    return true;
  }

  @Override
  public final void setIndex(int index)
  {
    // Each child gets the same index as the row.
    super.setIndex(index);
    Iterator<SocialItemWidget> it = items.iterator();
    while (it.hasNext())
    {
      SocialItemWidget w = it.next();
      w.setIndex(index);
    }
  }

  @Override
  public final void setActivity(Activity activity)
  {
    // Children need the activity to start intents or open URLs when tapped.
    super.setActivity(activity);
    Iterator<SocialItemWidget> it = items.iterator();
    while (it.hasNext())
    {
      SocialItemWidget w = it.next();
      w.setActivity(activity);
    }
  }

  @Override
  protected final void createView()
  {
    view = new LinearLayout(context);
    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout)view).setOrientation(LinearLayout.HORIZONTAL);
  }

  @Override
  protected final void buildLayout()
  {
    ViewGroup vgRoot = (ViewGroup)view;

    Iterator<SocialItemWidget> it = items.iterator();
    while (it.hasNext())
    {
      SocialItemWidget item = it.next();
      // Every child gets weight 1 with MATCH_PARENT, so the row is split evenly: with three
      // children, each takes a third of the width.
      LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      par.weight = 1.0F;
      vgRoot.addView(item.getContainer(), par);
    }
  }

  @Override
  protected final void bindData()
  {
  }

  private void addItem(SocialItemWidget item, JSONObject json)
          throws JSONException
  {
    item.parse(json);
    // parent is copied after the child has parsed, so children share the row's parent value as it
    // stands during this parse.
    item.parent = parent;
    items.add(item);
  }
}
