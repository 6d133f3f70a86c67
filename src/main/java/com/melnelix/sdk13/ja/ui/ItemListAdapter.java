package com.melnelix.sdk13.ja.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melnelix.sdk13.ja.util.ResourceUtil;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.model.Account;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists Account rows; the action button on each row starts a download for that account.
 */
public class ItemListAdapter extends BaseAdapter
{
    List items = new ArrayList();
    Context context;
    View.OnClickListener clickListener;

    public ItemListAdapter(Context context)
    {
        this.clickListener = new ItemClickListener(this);
        this.context = context;
    }

    /**
     * A null list is ignored and keeps the current items. The contents are copied, so later
     * changes to the caller's list have no effect.
     */
    public void setItems(List items)
    {
        if (items != null)
        {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        return this.items.size();
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        Account item = (Account) items.get(position);
        Drawable defaultAvatar = ResourceUtil.getDrawable(context, 16);
        ItemView view = (ItemView) convertView;
        if (view == null)
        {
            view = new ItemView(this, context);
        }
        // Rows are recycled, so the default avatar is set before loading to hide the previous
        // row's image.
        view.iconView.setBackgroundDrawable(defaultAvatar);
        File iconFile = ApkFiles.getIconFile(item);
        ImageLoader.getInstance(context).display(view.iconView, item.iconUrl, iconFile, null, ImageType.Type_icon);
        view.titleView.setText(item.name);
        view.subtitleView.setText(item.subtitle);
        // The tag carries the position for the shared click listener.
        view.actionButton.setTag(Integer.valueOf(position));
        view.actionButton.setOnClickListener(clickListener);

        StateListDrawable rowBackground = new StateListDrawable();
        rowBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xffe0e4e7));
        rowBackground.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(0xfff5f5f5));
        view.setBackgroundDrawable(rowBackground);

        // The vertical divider is hidden on odd positions, and shown again on a recycled row.
        if (position % 2 != 0)
        {
            view.hideDivider();
        }
        else
        {
            view.showDivider();
        }

        return view;
    }
}
