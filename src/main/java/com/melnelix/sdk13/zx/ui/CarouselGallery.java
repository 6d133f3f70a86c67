/*
 * Gallery that binds an ImageAdapter to itself on construction, draws a row of indicator bitmaps
 * on top of its items, and turns each fling into one DPAD key step instead of a free scroll.
 * Images are replaced through the adapter's list, and each change calls notifyDataSetChanged.
 * Indicators stay hidden until setIndicatorBitmaps supplies both bitmaps.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.List;

public class CarouselGallery extends Gallery
{
    /**
     * Only the int constructor sets this; the other constructors leave it at -2.
     */
    int maxVisible = -2;
    
    private Bitmap normalBitmap;
    
    private Bitmap selectedBitmap;
    
    public CarouselGallery(Context context)
    {
        this(context, null);
    }
    
    public CarouselGallery(Context context, int maxVisible)
    {
        // This delegates first, so the adapter exists before maxVisible is stored.
        this(context, null);
        this.maxVisible = maxVisible;
    }
    
    public CarouselGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);        
        // Every constructor reaches this one, so an ImageAdapter is always installed, and the
        // casts in setItemBitmap and setItems depend on that.
        setAdapter(new ImageAdapter(this));
    }
    
    // Draws a centered row of page indicators near the bottom edge
    private void drawIndicators(Canvas canvas)
    {
        int count = getAdapter().getCount();
        // Nothing is drawn for an empty adapter or before both indicator bitmaps are set.
        if (count <= 0 || normalBitmap == null || selectedBitmap == null)
        { return; }
        int indicatorWidth = normalBitmap.getWidth();
        int indicatorHeight = normalBitmap.getHeight();
        int current = getSelectedItemPosition();
        // The width is the indicators plus 10px gaps. For example, 4 indicators of 20px give 80 +
        // 30 = 110; in a 400px view, startX = (400 - 110) / 2 = 145.
        int indicatorsWidth = indicatorWidth * count + (count - 1) * 10;
        int startX = (getWidth() - indicatorsWidth) / 2;
        int startY = getHeight() - indicatorHeight - 10;
        for (int i = 0; i < count; i++)
        {
            if (i != current)
            {
                canvas.drawBitmap(normalBitmap, startX, startY, null);
            } else
            {
                canvas.drawBitmap(selectedBitmap, startX, startY, null);
            }
            // Each step matches the 10px gap used in the width calculation above, so the row stays
            // centered.
            startX += indicatorWidth + 10;
        }
    }
    
    private boolean isFlingRight(MotionEvent e1, MotionEvent e2)
    {
        // True when the finger ended to the right of where it started.
        return e2.getX() > e1.getX();
    }
    
    public void setItemBitmap(Bitmap bitmap, int index)
    {
        ImageAdapter adapter = (ImageAdapter) getAdapter();
        List list = adapter.getImages();
        // List.set replaces the entry, so index must already exist in the list; otherwise it
        // throws IndexOutOfBoundsException.
        list.set(index, bitmap);
        adapter.notifyDataSetChanged();
    }
    
    public void setIndicatorBitmaps(Bitmap normalBitmap, Bitmap selectedBitmap)
    {
        this.normalBitmap = normalBitmap;
        this.selectedBitmap = selectedBitmap;
        // Both bitmaps must be non-null. Marking them high density makes Canvas scale them against
        // the canvas density when drawn.
        this.normalBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
        this.selectedBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
    }
    
    public void setItems(List images)
    {
        ImageAdapter adapter = (ImageAdapter) getAdapter();
        adapter.setImages(images);
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        // The indicators are drawn after super.draw so they appear above the gallery items.
        super.draw(canvas);
        drawIndicators(canvas);
    }
    
    // Moves a single item per fling instead of scrolling freely
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean right = isFlingRight(e1, e2);
        // A rightward swipe pulls content right and so shows the previous item (DPAD_LEFT); a
        // leftward swipe shows the next one.
        int keyCode = right ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
