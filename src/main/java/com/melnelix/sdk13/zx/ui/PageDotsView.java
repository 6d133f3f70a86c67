/*
 * Row of page-indicator dots built once for a fixed count, each an ImageView whose state drawable
 * shows one image normally and another when pressed. setSelectedDot marks one dot by setting it
 * pressed and clearing every other, so the selection is shown through the pressed state rather
 * than by touch.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;

public class PageDotsView extends LinearLayout {

	 public PageDotsView(Context context, int count)
	  {
	    super(context);
	    setGravity(Gravity.CENTER);
	    int i = 0;
	    while (true)
	    {
	      // A count of zero or less leaves the row with no dots.
	      if (i >= count)
	        return;
	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	      int verticalMargin = AppUtils.dip2px(context, 5);

	      params.bottomMargin = verticalMargin;

	      params.topMargin = verticalMargin;
	      int horizontalMargin = AppUtils.dip2px(context, 6);

	      params.rightMargin = horizontalMargin;

	      params.leftMargin = horizontalMargin;
	      ImageView dot = new ImageView(context);
	      // Dots are added in order, so the tag equals the child index that setSelectedDot uses.
	      dot.setTag(Integer.valueOf(i));
	      StateListDrawable states = new StateListDrawable();
	      // The pressed entry comes first so it takes priority when a dot is marked as selected.
	      states.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.getDrawable(context, 11));

	      states.addState(new int[] { android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 10));

	      dot.setImageDrawable(states);
	      addView(dot, params);
	      ++i;
	    }
	  }

	  public void setSelectedDot(int index)
	  {
	    int count = getChildCount();
	    // An index outside 0 to count-1 changes nothing; with 4 dots, index 4 or -1 returns at
	    // once.
	    if ((index >= count) || (index < 0))
	      return;
	    for (int i = 0; ; ++i)
	    {
	      if (i >= count)
	        return;
	      ImageView dot = (ImageView)getChildAt(i);
	      if (i == index)
	        dot.setPressed(true);
	      else
	        dot.setPressed(false);
	    }
	  }

	  /**
	   * Colors the whole bar behind the dots.
	   */
	  public void setBarColor(int color)
	  {
	    setBackgroundColor(color);
	  }
}
