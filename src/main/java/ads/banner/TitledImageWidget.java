package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Icon stacked over a single bold title, centered, with a vertical separator line on the right
 * edge.
 */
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
    LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(-2, -2);
    lpIcon.gravity = 1;
    lpIcon.bottomMargin = ViewHelper.dpToPx(context, 15.0F);
    iconView.setLayoutParams(lpIcon);

    mainTextView = new TextView(context);
    mainTextView.setBackgroundColor(0);
    LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(-2, -2);
    lpText.gravity = 1;
    mainTextView.setLayoutParams(lpText);
    mainTextView.setGravity(1);
    mainTextView.setTypeface(null, 1);
    mainTextView.setTextColor(sliderMenu.getItemColor().select(true));
    mainTextView.setSingleLine();
    mainTextView.setEllipsize(TextUtils.TruncateAt.END);
    mainTextView.setTextSize(2, 16.0F);

    LinearLayout container = new LinearLayout(context);
    // The container needs an id so the separator can be aligned to its top and bottom through
    // RelativeLayout rules.
    container.setId(nextId());
    container.setOrientation(1);
    RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(-2, -2);
    lpContainer.addRule(13);
    container.setLayoutParams(lpContainer);
    container.setPadding(sliderMenu.getLargePadding(), sliderMenu.getLargePadding(), sliderMenu.getLargePadding(), sliderMenu.getLargePadding());

    View separator = new View(context);
    // The line width is the mini separator height in dp, making it a thin vertical bar.
    RelativeLayout.LayoutParams lpLine = new RelativeLayout.LayoutParams(ViewHelper.dpToPx(context, sliderMenu.getMiniSeparatorLineHeight()), -2);
    lpLine.addRule(11);
    // Rules 6 and 8 align the separator's top and bottom with the container, so it matches the
    // container's height.
    lpLine.addRule(6, container.getId());
    lpLine.addRule(8, container.getId());
    separator.setLayoutParams(lpLine);
    separator.setBackgroundColor(sliderMenu.getButtonSeparatorColor());

    ViewGroup vgRoot = (ViewGroup)view;
    vgRoot.setClickable(true);
    vgRoot.setFocusable(true);
    vgRoot.addView(container);
    // The separator is added after the container, so it is drawn on top of it.
    vgRoot.addView(separator);

    container.addView(iconView);
    container.addView(mainTextView);

    // The title color switches with the pressed state together with the button background.
    setPressBackground(sliderMenu.getWidgetButtonBackground(), sliderMenu.getItemColor(), mainTextView);
  }

  @Override
  protected final void bindData()
  {
    mainTextView.setText(mainText);
    // Without an icon string the image view stays empty while the title still shows.
    if (!TextUtils.isEmpty(base64Icon))
    {
      Bitmap icon = ViewHelper.decodeBase64(context, base64Icon);
      iconView.setImageBitmap(icon);
    }
  }
}
