/*
 * Shows the list as given, one TextView per cell, reused through convertView.
 */
package com.melnelix.sdk13.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.zx.model.AdItem;

import java.util.List;

/**
 * The related apps in the detail panel's 2-column grid: each cell is an item's default icon
 * (image 15) above its title.
 */
public class ItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each element must be an AdItem, or the cast in getView fails.
	 */
	private List items;

	public ItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the list order and are not stable if it
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		// Padding and icon are set only on a new cell; a recycled cell keeps them and gets just
		// its text.
		if (cell == null) {
			cell = new TextView(context);
			int padding = AppUtils.dip2px(context, 5);
			cell.setPadding(padding, padding, padding, padding);
			cell.setCompoundDrawablePadding(padding);
			cell.setCompoundDrawablesWithIntrinsicBounds(null, ResourceLoader.getDrawable(context, 15), null, null);
		}
		cell.setText(((AdItem) items.get(position)).title);
		return cell;
	}
}
