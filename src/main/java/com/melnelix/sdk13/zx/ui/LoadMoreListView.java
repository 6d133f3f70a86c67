/*
 * Extends ListView with a fixed footer row that triggers loading the next page. When scrolling
 * settles with the footer as the last visible position and no load is pending, loading is set and
 * the registered RetryCallback runs. hideFooter clears that flag and hides the footer, and the
 * next scroll callback makes the footer visible again.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnelix.sdk13.download2.ResourceLoader;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener
{
    private int firstVisible;
    
    private LinearLayout footer;
    
    private boolean enabled = true;
    
    private int scrollState;
    
    private RetryCallback loadMoreListener;
    
    private boolean noMore = false;

    private int loadThreshold = 10;

    private boolean loading;
    
    public LoadMoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    public LoadMoreListView(Context context)
    {
        super(context);
        init(context);
    }
    
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context)
    {
        setBackgroundColor(Color.WHITE);
        // A cache colour hint of 0 tells the list its background may be transparent, so it does
        // not fill rows with a solid colour while scrolling.
        setDrawingCacheBackgroundColor(0);
        setCacheColorHint(0);
        footer = new LinearLayout(context);
        footer.setBackgroundColor(Color.WHITE);
        footer.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        footer.addView(layout);
        TextView text = new TextView(context);
        text.setTextSize(18);
        text.setText(ResourceLoader.getString(context, 311));
        layout.addView(text);
        // Added in the constructor, before any adapter is set, so the footer sits at the position
        // after the last adapter row.
        addFooterView(footer);
        setOnScrollListener(this);
    }
    
    // Requests the next page once scrolling stops with the footer in view
    private void checkLoadMore(AbsListView view, int scrollState)
    {
        if (!enabled)
        { return; }
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE)
        { return; }
        try
        {
            // With 20 adapter rows at positions 0 to 19, the footer is at 20, so this passes only
            // once row 20 is the last visible one; a detached footer gives INVALID_POSITION, which
            // never matches.
            if (!loading && (view.getLastVisiblePosition() == view.getPositionForView(footer)))
            {
                if (!noMore)
                {
                    // Flag is set before the callback, so a listener that calls hideFooter
                    // synchronously clears it.
                    loading = true;
                    loadMore();
                }
            }            
        } catch (Exception e)
        {
        }
    }
    
    public void loadMore()
    {
        if (loadMoreListener != null)
        {
            loadMoreListener.onRetry();
        }
    }
    
    public void setOnLoadMoreListener(RetryCallback callback)
    {
        enabled = true;
        loadMoreListener = callback;
    }
    
    public void hideFooter()
    {
        loading = false;
        // GONE also removes the footer from the layout, so it takes no space until shown again.
        footer.setVisibility(View.GONE);
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        this.firstVisible = firstVisibleItem;
        // This runs on every scroll callback, including those after layout changes, so a hidden
        // footer reappears as soon as the list scrolls or relays out.
        footer.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;
        checkLoadMore(view, scrollState);
    }
}
