/*
 * Centered row of page-indicator dots. The constructor adds one ImageView per page, tagged with
 * its index, whose drawable shows resource 11 when pressed and resource 10 otherwise.
 * setSelectedDot highlights one dot by marking it pressed and clearing the rest.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;

public class PageDotsView extends LinearLayout {

	 public PageDotsView(Context paramContext, int paramInt)
	  {
	    super(paramContext);
	    setGravity(17);
	    int i = 0;
	    while (true)
	    {
	      int j = paramInt;
	      // A count of zero or less adds no dots.
	      if (i >= j)
	        return;
	      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
	      // 5 dp above and below each dot and 6 dp on each side.
	      int k = AppUtils.dip2px(paramContext, 5);

	      localLayoutParams.bottomMargin = k;

	      localLayoutParams.topMargin = k;
	      int m = AppUtils.dip2px(paramContext, 6);

	      localLayoutParams.rightMargin = m;

	      localLayoutParams.leftMargin = m;
	      ImageView localImageView = new ImageView(paramContext);
	      localImageView.setTag(Integer.valueOf(i));
	      StateListDrawable localStateListDrawable = new StateListDrawable();
	      // 16842919 is android.R.attr.state_pressed and 16842910 is state_enabled; pressed must
	      // come first because the first matching state wins and every dot is enabled.
	      localStateListDrawable.addState(new int[] { 16842919 }, ResourceLoader.getDrawable(paramContext, 11));

	      localStateListDrawable.addState(new int[] { 16842910 }, ResourceLoader.getDrawable(paramContext, 10));

	      localImageView.setImageDrawable(localStateListDrawable);
	      addView(localImageView, localLayoutParams);
	      ++i;
	    }
	  }

	  public void setSelectedDot(int paramInt)
	  {
	    int i = getChildCount();
	    // An index out of range leaves every dot unchanged. A valid index clears all the others,
	    // so at most one dot looks selected; for example, with 4 dots, setSelectedDot(2) presses
	    // only the third.
	    if ((paramInt >= i) || (paramInt < 0))
	      return;
	    for (int j = 0; ; ++j)
	    {
	      if (j >= i)
	        return;
	      ImageView localImageView = (ImageView)getChildAt(j);
	      if (j == paramInt)
	        localImageView.setPressed(true);
	      else
	        localImageView.setPressed(false);
	    }
	  }

	  public void setBarColor(int paramInt)
	  {
	    setBackgroundColor(paramInt);
	  }
}
