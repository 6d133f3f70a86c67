/*
 * Feeds a CarouselGallery one ImageView per Bitmap in its list, each sized owner.maxVisible by
 * owner.maxVisible and fitting the image inside. Views are reused through convertView. Each bitmap
 * is wrapped by ResourceLoader.toDrawable so it gets the loader's target density. setImages swaps
 * the whole list and asks the gallery to redraw.
 */
package com.melnelix.sdk13.zx.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melnelix.sdk13.download2.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

class ImageAdapter extends BaseAdapter {
	final CarouselGallery owner;
	List images = new ArrayList();

	ImageAdapter(CarouselGallery _owner) {
		super();
		this.owner = _owner;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		// The list is kept by reference, so later changes made through it by the caller show only
		// after another notifyDataSetChanged.
		this.images = images;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(owner.getContext());
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(owner.maxVisible, owner.maxVisible));
		} else {
			imageView = (ImageView) convertView;
		}

		// Every element must be a Bitmap; anything else throws ClassCastException here.
		Bitmap b = (Bitmap) images.get(position);
		Drawable d = ResourceLoader.toDrawable(owner.getContext(), b);
		imageView.setImageDrawable(d);
		return imageView;
	}
}
