/*
 * Click handler shared by the action button of every row: it reads the row position stored in the
 * button's tag and starts a download for the account at that position in the adapter's list.
 */
package com.melnelix.sdk13.ja.ui;

import android.view.View;

import com.melnelix.sdk13.ja.util.DownloadManager;
import com.melnelix.sdk13.model.Account;

class ItemClickListener implements View.OnClickListener
{
    final ItemListAdapter adapter;

    ItemClickListener(ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        // Relies on ItemListAdapter.getView having set an Integer tag on the button before
        // attaching this listener.
        int position = (Integer) v.getTag();
        Account item = (Account) adapter.items.get(position);
        DownloadManager.startDownload(adapter.context, item);
    }
}
