/*
 * Supplies the views of a Gallery of ad items, each an AdOverlayView showing the item's cached
 * image or a stock bitmap. getView looks for the image in the storage cache; when a cached file
 * exists but cannot be decoded, it deletes the file and starts a download reported through a
 * DownloadNotifier on this adapter's handler. Positions wrap modulo the item array length.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.melnelix.sdk13.overlay.NetUtils;
import com.melnelix.sdk13.zx.download.DownloadNotifier;
import com.melnelix.sdk13.zx.download.DownloadTask;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.download2.BitmapCache;
import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.download2.StorageFiles;

import java.io.File;

public class GalleryAdapter extends BaseAdapter {
	private AdItem[] items;
	Context context;
	/**
	 * One handler serves every download this adapter starts; it is passed to each
	 * DownloadNotifier.
	 */
	private Handler handler = new RefreshHandler(this);

	public GalleryAdapter(Context context, AdItem[] items) {
		this.context = context;
		this.items = items;
	}

	private void loadImage(AdItem item, File file) {
		DownloadNotifier notifier = new DownloadNotifier(context, item, handler);
		// The task writes to the same cache file that getView looks up, and it is tagged with the
		// item id.
		DownloadTask task = new DownloadTask(item.url, file, 0);
		task.setTag(item.id);
		NetUtils.startDownload(context, task, notifier);
	}

	@Override
	public int getCount() {
		// A single item gets a count of 1 so it cannot scroll, and an empty array a count of 0. Any
		// other length reports 65535 positions.
		if (items.length <= 1) {
			return items.length;
		}

		return 0xffff;
	}

	@Override
	public Object getItem(int position) {
		// positions run past the array length, the items repeat as in getView
		return items[position % items.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position wraps around the array: position 7 with 3 items shows items[1].
		int pos = position % items.length;
		AdItem item = items[pos];
		File file = StorageFiles.getCacheFile(item.id, item.url);
		Bitmap bitmap;
		// A missing file shows resource bitmap 20 and starts no download from this branch.
		if (file == null || !file.exists()) {
			bitmap = ResourceLoader.getBitmap(context, 20);
		} else {
			bitmap = BitmapCache.getBitmap(context, file.getAbsolutePath());
		}
		// Reached when the cached file exists but BitmapCache returns null; the file is removed
		// and fetched again while the stock bitmap is shown.
		if (bitmap == null) {
			file.delete();
			loadImage(item, file);
			bitmap = ResourceLoader.getBitmap(context, 20);
		}
		Gallery.LayoutParams params = new Gallery.LayoutParams(-1, -1);
		// A new view is built on every call and convertView is not reused; the view is tagged with
		// the item id and given a close listener bound to that item.
		AdOverlayView overlay = new AdOverlayView(context, bitmap);
		overlay.setLayoutParams(params);
		overlay.setTag(item.id);
		overlay.setCloseListener(new ItemClickAction(this, item));
		return overlay;
	}
}
