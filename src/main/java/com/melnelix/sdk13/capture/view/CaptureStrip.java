package com.melnelix.sdk13.capture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

import java.io.File;

/**
 * Horizontal row of capture thumbnails, one ImageView per entry of the account's
 * semicolon-separated screenshotUrls; child index i always matches paths[i].
 */
public class CaptureStrip extends LinearLayout {

	private Drawable placeholderDrawable;
	private Bitmap placeholder;
	private String[] paths;
	private Account info;
	private Context context;
	private ImageLoader imageLoader;

	SelectionListener listener = null;

	public CaptureStrip(Context context, Account info) {
		super(context);
		this.context = context;
		this.info = info;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageLoader = ImageLoader.getInstance(this.getContext());
		placeholder = ResourceUtil.getBitmap(this.context, 10);
		placeholderDrawable = new BitmapDrawable(placeholder);
		paths = AppUtils.split(this.info.screenshotUrls, ";");
		buildViews();
	}

	private void buildViews() {
		
		int length = paths.length;
		ImageView imageView = null;
		int width = AppUtils.getScreenWidth(context) ;
		
		int padding = AppUtils.dip2px(context, 3);
		setPadding(padding, padding, padding, padding);
		for (int i = 0; i < length; i++) {
			imageView = new ImageView(context);
			imageView.setBackgroundDrawable(placeholderDrawable);
			// The tag carries the index that ThumbnailClickListener reports to the selection
			// listener.
			imageView.setTag(i);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.weight = 1f;
			if(i > 0){
				params.leftMargin = AppUtils.dip2px(context, 3);
			}
			// Each cell gets an equal share of screen width minus outer padding and gaps, e.g.
			// width 720, padding 9, 3 cells with 9 margin: (720 - 18 - 18) / 3 = 228.
			params.width = (width - padding * 2 - (length - 1) * AppUtils.dip2px(context, 3)) / length;
			// Height keeps the placeholder bitmap's aspect ratio, so a zero placeholder width
			// would make this divide by zero.
			params.height =(int)(params.width * (placeholder.getHeight() * 1.0f / placeholder.getWidth()));
			addView(imageView, params);
			
			imageView.setOnClickListener(new ThumbnailClickListener(this));
		}
	}
	
	public void loadImages(){
		if(paths != null){
			for (int i = 0; i < getChildCount(); i++) {
				// Relies on getChildCount() never exceeding paths.length; adding other children
				// here would index past the array.
				File file = ApkFiles.getCaptureFile(info.id, paths[i]);
				imageLoader.display((ImageView)getChildAt(i), paths[i], file , null, ImageType.Type_capture);
			}
		}
	}
	/**
	 * Must be set before any thumbnail is clicked, since ThumbnailClickListener calls the listener
	 * without a null check.
	 */
	public void setListener(SelectionListener listener){
		this.listener = listener;
	}
	
	public void clearImages(){
		ImageView iv = null;
		for(int i = 0 ; i < getChildCount() ; i++){
			iv = (ImageView)getChildAt(i);
			iv.setImageBitmap(null);
			iv.setBackgroundDrawable(placeholderDrawable);
			// Frees the cached capture bitmap after the view stops pointing at it, so the view
			// never draws a recycled bitmap.
			imageLoader.recycle(paths[i], ImageType.Type_capture);
		}
	}

}
