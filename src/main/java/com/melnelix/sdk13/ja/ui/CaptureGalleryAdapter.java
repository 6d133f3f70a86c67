package com.melnelix.sdk13.ja.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.model.Account;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the capture images of one Account; the image paths come from its screenshotUrls field, split on
 * ";".
 */
public class CaptureGalleryAdapter  extends  BaseAdapter
{
	private String[] paths;
	private Account item;
	private Context context;
	private int imageSize=ViewGroup.LayoutParams.MATCH_PARENT;
	private ArrayList views;
	
	public CaptureGalleryAdapter(Account item, Context context) {
		this.paths=AppUtils.split(item.screenshotUrls,";");
		this.item=item;
		this.context = context;
		views= new ArrayList();
	}

	public int getCount() {
		return paths==null? 0: paths.length;
	}

	public Object getItem(int pos) {
		return paths[pos];
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ImageView view ;
		if (convertView == null) {
			view = new ImageView(context);
			view.setAdjustViewBounds(true);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setLayoutParams(new Gallery.LayoutParams(imageSize,imageSize));
			views.add(view);
			
		} else {
			view = (ImageView) convertView;
		}
		Bitmap bitmap= ResourceUtil.getBitmap(context, 10);
		DisplayMetrics dm=new DisplayMetrics();
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		wm.getDefaultDisplay().getMetrics(dm);
		// A density above the screen density draws the bitmap smaller: at 240 dpi the value is
		// 300, giving 0.8 of its size.
		int density=(int) (dm.densityDpi/0.8f);
		bitmap.setDensity(density);
		Drawable bg= ResourceUtil.createDrawable(context,bitmap);
		view.setBackgroundDrawable(bg);
		// Each image is cached in a file keyed by offer id and path.
		File file = ApkFiles.getCaptureFile(item.id,paths[pos]);
		ImageLoader.getInstance(context).display(view, paths[pos], file,null,ImageType.Type_capture);
		return view;
	}
}
