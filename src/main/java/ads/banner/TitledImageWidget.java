/*
 * Base for tile widgets that show an icon above a one-line bold title, centred in a RelativeLayout
 * with a thin vertical separator on the right edge. buildLayout creates and styles the views from
 * the WidgetTheme and sets the press background. bindData then fills the title and decodes the
 * base64 icon. buildLayout must run before bindData, because bindData writes into the views that
 * buildLayout creates.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class TitledImageWidget extends TextItem
{
  public TitledImageWidget(Context context, WidgetTheme theme)
  {
    super(context, theme);
  }

  @Override
  protected final void createView()
  {
    view = new RelativeLayout(context);
  }

  @Override
  protected final void buildLayout()
  {
    iconView = new ImageView(context);
    LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lpIcon.gravity = Gravity.CENTER_HORIZONTAL;
    // 15dp gap between the icon and the title below it.
    lpIcon.bottomMargin = ViewHelper.dpToPx(context, 15.0F);
    iconView.setLayoutParams(lpIcon);

    mainTextView = new TextView(context);
    mainTextView.setBackgroundColor(Color.TRANSPARENT);
    LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lpText.gravity = Gravity.CENTER_HORIZONTAL;
    mainTextView.setLayoutParams(lpText);
    mainTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    mainTextView.setTypeface(null, Typeface.BOLD);
    // select(true) gives the theme's normal item color; the full StateColor is handed to
    // setPressBackground below for the pressed state.
    mainTextView.setTextColor(sliderMenu.getItemColor().select(true));
    // Long titles stay on one line and are cut with an ellipsis at the end.
    mainTextView.setSingleLine();
    mainTextView.setEllipsize(TextUtils.TruncateAt.END);
    mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

    LinearLayout container = new LinearLayout(context);
    // The container needs an id so the separator's ALIGN_TOP and ALIGN_BOTTOM rules can refer to
    // it.
    container.setId(nextId());
    container.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lpContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
    container.setLayoutParams(lpContainer);
    container.setPadding(sliderMenu.getLargePadding(), sliderMenu.getLargePadding(), sliderMenu.getLargePadding(), sliderMenu.getLargePadding());

    View separator = new View(context);
    // The separator's width is the theme's miniSeparatorLineHeight in dp (default 2), so the
    // vertical line is as thin as the horizontal mini separators.
    RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(context, sliderMenu.getMiniSeparatorLineHeight()), ViewGroup.LayoutParams.WRAP_CONTENT);
    lpLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // These rules align the separator's top and bottom with the container, so it matches the
    // container's height.
    lpLine.addRule(RelativeLayout.ALIGN_TOP, container.getId());
    lpLine.addRule(RelativeLayout.ALIGN_BOTTOM, container.getId());
    separator.setLayoutParams(lpLine);
    separator.setBackgroundColor(sliderMenu.getButtonSeparatorColor());

    ViewGroup vgRoot = (ViewGroup)view;
    // The whole tile, not only the icon or text, takes presses.
    vgRoot.setClickable(true);
    vgRoot.setFocusable(true);
    // RelativeLayout draws children in the order they are added, so the separator draws over the
    // container where they overlap.
    vgRoot.addView(container);
    vgRoot.addView(separator);

    container.addView(iconView);
    container.addView(mainTextView);

    // mainTextView is passed in so its color can follow the pressed state of the tile.
    setPressBackground(sliderMenu.getWidgetButtonBackground(), sliderMenu.getItemColor(), mainTextView);
  }

  @Override
  protected final void bindData()
  {
    mainTextView.setText(mainText);
    // A null or empty icon string skips decoding and leaves the ImageView without an image.
    if (!TextUtils.isEmpty(base64Icon))
    {
      Bitmap icon = ViewHelper.decodeBase64(context, base64Icon);
      iconView.setImageBitmap(icon);
    }
  }
}
