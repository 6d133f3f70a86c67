/*
 * Base for the icon-only buttons that SocialWidget places in a row. Each one builds a centred
 * horizontal LinearLayout that holds a single ImageView and never shows text. bindData fills that
 * ImageView from base64Icon. Subclasses read their own JSON keys in parse and then call this
 * parse.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

abstract class SocialItemWidget extends TextItem
{
  public SocialItemWidget(Context context, WidgetTheme theme)
  {
    super(context, theme);
  }

  @Override
  protected final boolean shouldAttach()
  {
    return false;
  }

  @Override
  public String getType()
  {
    return "ironsourceSocialWidget";
  }

  @Override
  public void parse(JSONObject json)
          throws JSONException
  {
    // Passes true, while SocialWidget passes false for its own row config.
    super.parseConfig(json, true);
  }

  @Override
  protected final boolean isTextVisible()
  {
    return false;
  }

  @Override
  protected final void createView()
  {
    view = new LinearLayout(context);
    ((LinearLayout)view).setOrientation(LinearLayout.HORIZONTAL);
    ((LinearLayout)view).setGravity(Gravity.CENTER);
    // Large padding (12dp) on the left and right, small padding (6dp) on the top and bottom, both
    // taken from the theme.
    view.setPadding(sliderMenu.getLargePadding(), sliderMenu.getSmallPadding(), sliderMenu.getLargePadding(), sliderMenu.getSmallPadding());
  }

  @Override
  protected final void buildLayout()
  {
    // buildLayout must run after createView, because it casts view to ViewGroup.
    iconView = new ImageView(context);
    ((ViewGroup)view).addView(iconView);
  }

  @Override
  protected final void bindData()
  {
    Bitmap icon = ViewHelper.decodeBase64(context, base64Icon);
    // If decoding returns null, the new ImageView keeps no image instead of failing.
    if (icon != null)
      iconView.setImageBitmap(icon);
  }
}
