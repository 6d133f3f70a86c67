/*
 * Shows AdItem rows in a ListView as DownloadItemView views, each tagged with its item id so that
 * later status updates can find the row again with findViewWithTag. getView fills each row,
 * applies the state reported by AppUpdateManager, and either loads an existing local file as the
 * icon or starts a background download whose DownloadNotifier reports to mainHandler. Registering
 * a data set observer subscribes loadHandler and the adapter to static notifiers, and
 * unregistering removes both, so updates reach the adapter only while it is observed.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.zx.download.DownloadNotifier;
import com.melnelix.sdk13.zx.download.DownloadTask;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.task.TaskCompletionHandler;
import com.melnelix.sdk13.zx.task.TaskListener;
import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.download2.BitmapCache;
import com.melnelix.sdk13.download2.ResourceLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter implements TaskListener
{
    Context context;
    
    /**
     * Raw list of AdItem that is only appended to, so a row's position stays fixed once added.
     */
    private List items = new ArrayList();
    
    private Handler mainHandler = new ImageLoadHandler(this);
    
    private Handler loadHandler = new ResultHandler(this);
    
    IndexListener listener;
    
    ListView listView;
    
    public ItemAdapter(Context context, AdItem[] items, ListView listView)
    {
        this.context = context;
        // The array is copied into the list, so later changes to the array do not reach the
        // adapter.
        for (int i = 0, j = items.length; i < j; i++)
        {
            this.items.add(items[i]);
        }
        this.listView = listView;
    }
    
    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        super.registerDataSetObserver(observer);
        // The list observes the adapter while it is set and attached; the static notifiers hold
        // the adapter only for that time.
        DownloadNotifier.addListener(loadHandler);
        TaskCompletionHandler.addListener(this);
    }
    
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        super.unregisterDataSetObserver(observer);
        DownloadNotifier.removeListener(loadHandler);
        TaskCompletionHandler.removeListener(this);
    }
    
    protected void applyState(int id, int status, DownloadItemView button)
    {
        // Without a view, the row is looked up by tag; findViewWithTag compares with equals, so
        // the boxed id matches the tag set in getView.
        DownloadItemView itemButton = button == null ? (DownloadItemView) listView.findViewWithTag(id) : button;
        // The row is off screen or has been rebound to another item, so there is nothing to
        // update.
        if (itemButton == null)
        { return; }
        // Statuses 0 and 3 both reset the view; any value outside 0 to 4 leaves it unchanged.
        switch (status)
        {
            case 0:
                itemButton.resetState();
                break;
            case 1:
                itemButton.showFailed();
                break;
            case 2:
                itemButton.showWaiting();
                break;
            case 3:
                itemButton.resetState();
                break;
            case 4:
                itemButton.showFinished();
                break;
        }
    }
    
    @Override
    public void onComplete(AdItem item)
    {
        View view = listView.findViewWithTag(item.id);
        if (view == null)
        { return; }
        DownloadItemView itemButton = (DownloadItemView) view;
        itemButton.showFinished();
    }
    
    public void setListener(IndexListener listener)
    {
        this.listener = listener;
    }
    
    public void addItems(AdItem[] items)
    {
        for (AdItem item : items)
        {
            this.items.add(item);
        }
        // Makes the list query getCount and getView again, so the appended rows appear below the
        // existing ones.
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Position doubles as the id, which holds only because items are never removed or
        // reordered.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DownloadItemView itemButton = (DownloadItemView) convertView;
        if (itemButton == null)
        {
            itemButton = new DownloadItemView(context);
        }
        AdItem item = (AdItem) items.get(position);
        // The tag is reset on every bind, so a late update for the item this recycled view showed
        // before no longer finds it.
        itemButton.setTag(item.id);
        itemButton.setTitle(item.title);
        itemButton.setSize(item.size);
        itemButton.setSubtitle(item.subtitle);
        itemButton.setStatus(item.status);
        // The default icon is set first so a recycled view does not keep showing the previous
        // item's icon while the file is fetched.
        itemButton.setIcon(ResourceLoader.getDrawable(context, 15));
        int state = AppUpdateManager.getAppStatus(context, item);
        // The view is passed directly because it may not be attached yet, and then a tag lookup
        // would not find it.
        applyState(item.id, state, itemButton);
        // A new listener is made on each bind so it carries this row's current position.
        itemButton.setActionListener(new PageClickListener(this, position));
        // The same path is both checked and used as the download target, so a finished download is
        // found when the row is next bound.
        File iconFile = AppUpdateManager.buildDownloadFile(context, AppUpdateManager.toApkFileName(item.url), item.id);
        if (iconFile != null && iconFile.exists())
        {
            itemButton.setIcon(BitmapCache.getDrawable(context, iconFile.getAbsolutePath()));
        } else
        {
            // Not cached locally yet: fetch it in the background
            DownloadNotifier notifier = new DownloadNotifier(context, item, mainHandler);
            DownloadTask task = new DownloadTask(item.url, iconFile, 0);
            task.setTag(item.id);
            NetUtils.startDownload(context, task, notifier);
        }
        return itemButton;
    }
    
}
