/*
 * Sizes the owner's thumbnail button so the given bitmaps fit side by side across the screen
 * width. Height follows the first bitmap's aspect ratio.
 */
package com.melnelix.sdk13.zx.ui;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.melnelix.sdk13.ja.util.AppUtils;

import java.util.List;

class ThumbnailSizer implements Runnable
{
    final ThumbnailStrip holder;
    
    final LinearLayout.LayoutParams params;
    
    final List bitmaps;
    
    ThumbnailSizer(ThumbnailStrip holder, LinearLayout.LayoutParams params, List bitmaps)
    {
        this.holder = holder;
        this.params = params;
        this.bitmaps = bitmaps;
    }
    
    // Splits the screen width evenly and keeps the first bitmap's aspect ratio
    @Override
    public void run()
    {
        int screenWidth = AppUtils.getScreenWidth(holder.context);
        // For example, a 1080px screen with 5px side margins and 4 bitmaps gives (1080 - 40) / 4 =
        // 260. An empty list would divide by zero.
        int width = (screenWidth - (params.leftMargin + params.rightMargin) * bitmaps.size()) / bitmaps.size();
        int sourceWidth = ((Bitmap) bitmaps.get(0)).getWidth();
        int sourceHeight = ((Bitmap) bitmaps.get(0)).getHeight();
        // Multiplying before dividing keeps integer precision; a 200x150 source at width 260 gives
        // 150 * 260 / 200 = 195.
        int height = sourceHeight * width / sourceWidth;
        params.height = height;
        holder.thumbnailButton.setLayoutParams(params);
    }
}
