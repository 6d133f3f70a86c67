/*
 * Holds a visual theme parsed once from a JSON object: state colors for text, separator colors,
 * drawable specs for images and backgrounds, and two dimensions. Widgets read it through getters.
 * Color and dimension getters return stored values, each drawable getter builds a Drawable from
 * its DrawableSpec on every call, and the padding getters convert fixed dp sizes with the stored
 * context. Every JSON section is optional: a missing colors or dimensions section gets defaults,
 * while a missing textColors, images or backgrounds section leaves those fields null.
 */
package ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WidgetTheme
{
  /**
   * Kept for dp conversion, for creating separator views and for turning DrawableSpecs into
   * Drawables.
   */
  private Context context;

  // text colors
  private StateColor titleColor;
  /**
   * Normal and pressed colors for item titles, as used by TitledImageWidget.
   */
  private StateColor itemColor;
  /**
   * When set, applyTextColors also gives every text view a shadow in this color.
   */
  private StateColor shadowColor;
  private StateColor searchHintColor;
  private StateColor searchInputColor;

  // regular colors
  private int miniSeparatorTopColor;
  private int miniSeparatorBottomColor;
  /**
   * 0 means no color was given.
   */
  private int buttonSeparatorColor;

  // images
  private DrawableSpec sliderHandle;
  private DrawableSpec searchIcon;

  // backgrounds
  private DrawableSpec sliderBackground;
  private DrawableSpec menuTitleBackground;
  private DrawableSpec widgetButtonBackground;
  private DrawableSpec badgeBackground;
  private DrawableSpec ironSourceWidgetsBackground;
  private DrawableSpec separatorWidgetsBackground;
  private DrawableSpec widgetPressedBackground;
  private DrawableSpec searchBackground;

  // dimensions
  private int separatorHeight;
  /**
   * In dp; sets both the thickness of the horizontal mini separators and the width of
   * TitledImageWidget's vertical separator.
   */
  private int miniSeparatorLineHeight;

  public WidgetTheme(Context context, JSONObject json)
    throws JSONException
  {
    this.context = context;
    // Without textColors, all five StateColor fields stay null.
    JSONObject styles = json.optJSONObject("textColors");
    if (styles != null)
    {
      // A key missing inside the section yields a StateColor built from null, whose colors stay 0.
      titleColor = new StateColor(styles.optJSONObject("titleText"));
      itemColor = new StateColor(styles.optJSONObject("itemText"));
      shadowColor = new StateColor(styles.optJSONObject("textShadow"));
      searchHintColor = new StateColor(styles.optJSONObject("searchHintColor"));
      searchInputColor = new StateColor(styles.optJSONObject("searchInputColor"));
    }

    styles = json.optJSONObject("colors");
    if (styles != null)
    {
      String miniSeparatorTopLineColor = styles.optString("miniSeparatorTopLineColor", "");
      String miniSeparatorBottomLineColor = styles.optString("miniSeparatorBottomLineColor", "");
      String buttonSeparatorColor = styles.optString("widgetButtonSeparatorColor", "");

      // An empty string means no color and maps to 0. A value such as #00000000 also parses to 0
      // and is treated the same way, including by the fallback below.
      miniSeparatorTopColor = (TextUtils.isEmpty(miniSeparatorTopLineColor)) ? 0 : Color.parseColor(miniSeparatorTopLineColor);
      miniSeparatorBottomColor = (TextUtils.isEmpty(miniSeparatorBottomLineColor)) ? 0 : Color.parseColor(miniSeparatorBottomLineColor);
      this.buttonSeparatorColor = (TextUtils.isEmpty(buttonSeparatorColor)) ? 0 : Color.parseColor(buttonSeparatorColor);

      // falls back to the top separator line color
      if (this.buttonSeparatorColor == 0)
        this.buttonSeparatorColor = miniSeparatorTopColor;
    }
    else
    {
        // With no colors section all three are 0, so addSeparators adds nothing.
        miniSeparatorTopColor = miniSeparatorBottomColor = buttonSeparatorColor = 0;
    }

    styles = json.optJSONObject("images");
    if (styles != null)
    {
      sliderHandle = new DrawableSpec(styles.optJSONObject("sliderHandle"));
      searchIcon = new DrawableSpec(styles.optJSONObject("searchIcon"));
    }

    styles = json.optJSONObject("backgrounds");
    if (styles != null)
    {
      sliderBackground = new DrawableSpec(styles.optJSONObject("sliderBG"));
      menuTitleBackground = new DrawableSpec(styles.optJSONObject("menuTitleBG"));
      widgetButtonBackground = new DrawableSpec(styles.optJSONObject("widgetButtonBG"));
      badgeBackground = new DrawableSpec(styles.optJSONObject("badgeBG"));
      ironSourceWidgetsBackground = new DrawableSpec(styles.optJSONObject("ironSourceWidgetsBG"));
      separatorWidgetsBackground = new DrawableSpec(styles.optJSONObject("separatorWidgetsBG"));
      widgetPressedBackground = new DrawableSpec(styles.optJSONObject("widgetPressedBG"));
      searchBackground = new DrawableSpec(styles.optJSONObject("searchBG"));
    }

    styles = json.optJSONObject("dimensions");
    if (styles != null)
    {
      // The defaults of 5 and 2 apply both when a key is missing and when the whole section is
      // missing.
      separatorHeight = styles.optInt("separatorHeight", 5);
      miniSeparatorLineHeight = styles.optInt("miniSeparatorLineHeight", 2);
    }
    else
    {
      separatorHeight = 5;
      miniSeparatorLineHeight = 2;
    }
  }

  public final WidgetTheme.StateColor getTitleColor()
  {
    return titleColor;
  }

  public final WidgetTheme.StateColor getItemColor()
  {
    return itemColor;
  }

  public final int getSearchHintColor()
  {
    // Only the normal color is used for the search hint and input.
    return searchHintColor.select(true);
  }

  public final int getSearchInputColor()
  {
    return searchInputColor.select(true);
  }

  public final int getButtonSeparatorColor()
  {
    return buttonSeparatorColor;
  }

  public final int getSeparatorHeight()
  {
    return separatorHeight;
  }

  public final int getMiniSeparatorLineHeight() {
    return miniSeparatorLineHeight;
  }

  public final int getLargePadding()
  {
    // Fixed dp sizes of 12, 9 and 6 for large, medium and small padding, converted through
    // ViewHelper.dpToPx on every call.
    return ViewHelper.dpToPx(context, 12.0f);
  }

  public final int getMediumPadding()
  {
    return ViewHelper.dpToPx(context, 9.0f);
  }

  public final int getSmallPadding()
  {
    return ViewHelper.dpToPx(context, 6.0f);
  }

  public final Drawable getSliderHandle()
  {
    // toDrawable runs on every call; nothing is cached here.
    return sliderHandle.toDrawable(context);
  }

  public final Drawable getSearchIcon()
  {
    return searchIcon.toDrawable(context);
  }

  public final Drawable getSliderBackground()
  {
    return sliderBackground.toDrawable(context);
  }

  public final Drawable getMenuTitleBackground()
  {
    return menuTitleBackground.toDrawable(context);
  }

  public final Drawable getWidgetButtonBackground()
  {
    return widgetButtonBackground.toDrawable(context);
  }

  public final Drawable getBadgeBackground()
  {
    return badgeBackground.toDrawable(context);
  }

  public final Drawable getIronSourceWidgetsBackground()
  {
    return ironSourceWidgetsBackground.toDrawable(context);
  }

  public final Drawable getSeparatorWidgetsBackground()
  {
    return separatorWidgetsBackground.toDrawable(context);
  }

  public final Drawable getWidgetPressedBackground()
  {
    return widgetPressedBackground.toDrawable(context);
  }

  public final Drawable getSearchBackground()
  {
    return searchBackground.toDrawable(context);
  }

  /**
   * enabled chooses the normal or pressed color through StateColor.select, for both text and
   * shadow. Null views are skipped. A null color leaves the text color unchanged, but the shadow
   * still applies when the theme has one.
   */
  public final void applyTextColors(boolean enabled, WidgetTheme.StateColor color, TextView... views)
  {
    for (int i = 0; i < views.length; i++)
    {
      TextView v = views[i];
      if (v != null)
      {
        if (color != null)
          v.setTextColor(color.select(enabled));
        if (this.shadowColor != null)
          v.setShadowLayer(2.0f, 1.0f, 1.0f, this.shadowColor.select(enabled));
      }
    }
  }

  /**
   * Appends up to two full-width lines to vg, the top color first and then the bottom, each
   * miniSeparatorLineHeight dp thick; a color of 0 skips its line. LinearLayout.LayoutParams are
   * used, so vg is expected to be a LinearLayout.
   */
  public final void addSeparators(ViewGroup vg)
  {
    if (miniSeparatorTopColor != 0)
    {
      View sep = new View(context);
      sep.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(context, miniSeparatorLineHeight)));
      sep.setBackgroundColor(miniSeparatorTopColor);
      vg.addView(sep);
    }

    if (miniSeparatorBottomColor != 0)
    {
      View sep = new View(context);
      sep.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(context, miniSeparatorLineHeight)));
      sep.setBackgroundColor(miniSeparatorBottomColor);
      vg.addView(sep);
    }
  }

  /**
   * A pair of colors, normal and pressed, parsed from an object with normal and pressed keys.
   */
  public static final class StateColor
  {
    private int normalColor;
    private int pressedColor;

    public StateColor(JSONObject json)
    {
      // A null object leaves both colors at 0.
      if (json == null) return;
      // normal must be present and parsable; Color.parseColor throws IllegalArgumentException for
      // an empty or unknown string.
      normalColor = Color.parseColor(json.optString("normal", ""));

      String pressed = json.optString("pressed", "");
      // pressed falls back to normal, so {"normal":"#FFFFFF"} gives white in both states.
      this.pressedColor = (TextUtils.isEmpty(pressed) ? this.normalColor : Color.parseColor(pressed));
    }

    public final int select(boolean enabled)
    {
      // true selects the normal color and false the pressed one.
      return enabled ? this.normalColor : this.pressedColor;
    }
  }
}
