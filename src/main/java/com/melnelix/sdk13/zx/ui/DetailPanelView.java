/*
 * Builds, entirely in code, a detail panel with a header title, a scrolling body, a bottom bar of
 * three buttons and a second CarouselGallery stacked over everything for full-size images. The
 * scrolling body holds an icon, three info text rows, a description, a thumbnail strip and a
 * two-column grid. Callers fill the panel through the setters. The grid area moves between
 * loading, empty and filled states through showLoading and setItems. Clicks from the tagged views
 * and grid items are relayed to listeners installed by setActionListener and setItemClickListener,
 * and a thumbnail index change opens the overlay gallery until hideDetail closes it.
 */
package com.melnelix.sdk13.zx.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melnelix.sdk13.overlay.ItemAdapter;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.download2.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetailPanelView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, OnIndexChangeListener {

	/**
	 * Shared by actionIcon and descriptionView, so tapping either one has the same effect; it is
	 * built once, with this panel passed in.
	 */
	private OnClickListener buttonListener;
	Context context;
	private LinearLayout contentLayout;
	private TextView titleView;
	TextView descriptionView;
	private ImageView iconView;
	ImageView actionIcon;
	CarouselGallery coverGallery;
	/**
	 * Added to this RelativeLayout after contentLayout, so it is drawn on top of the whole panel;
	 * it starts INVISIBLE and onIndexChanged is what shows it.
	 */
	CarouselGallery fullCoverGallery;
	private ThumbnailStrip thumbnailList;
	private ExpandedGridView photoGrid;
	private ItemAdapter adapter;
	private TextView priceView;
	private TextView authorView;
	private TextView stockView;
	private LinearLayout loadingLayout;
	private TextView emptyView;
	private TextView buttonLabel;
	private ImageView buttonIcon;

	/**
	 * Views go into contentLayout top to bottom: header, divider, weighted ScrollView body,
	 * divider and bottom bar; the overlay gallery is then added to the panel itself. clickListener
	 * and itemClickListener stay null until their setters run, so clicks before that are dropped.
	 */
	public DetailPanelView(Context context) {
		super(context);
		this.context = context;
		buttonListener = new ExpandClickListener(this);

		contentLayout = new LinearLayout(context);
		contentLayout.setId(0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		// Throughout, -1 and -2 as sizes are MATCH_PARENT and WRAP_CONTENT.
		addView(contentLayout, new LayoutParams(-1, -1));

		LinearLayout headerBg = new LinearLayout(context);
		headerBg.setGravity(Gravity.CENTER);
		headerBg.setOrientation(LinearLayout.HORIZONTAL);
		headerBg.setBackgroundColor(0xffe4e5e7);
		contentLayout.addView(headerBg, -1, -2);

		LinearLayout headerDivider = new LinearLayout(context);
		// A height of 1 raw pixel, not dp, draws the divider line; the other dividers below use
		// the same pattern.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		headerDivider.setBackgroundColor(0xffb9bcbd);
		contentLayout.addView(headerDivider, lp);

		titleView = new TextView(context);
		titleView.setText("");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setPadding(15, 5, 5, 5);
		headerBg.addView(titleView);

		ScrollView scrollView = new ScrollView(context);
		// Weight 1 lets the scroll body take whatever height the header and bottom bar leave,
		// which keeps the bottom bar at the end of contentLayout.
		contentLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -2, 1));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// AppUtils.dip2px turns dp into pixels for the current screen, whereas titleView's padding
		// above is given in raw pixels.
		content.setPadding(AppUtils.dip2px(context, 8), AppUtils.dip2px(context, 10),
				AppUtils.dip2px(context, 8), AppUtils.dip2px(context, 6));
		scrollView.addView(content, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout portraitInfoPanel = new LinearLayout(context);
		content.addView(portraitInfoPanel, new LinearLayout.LayoutParams(-1, -2));

		iconView = new ImageView(context);
		iconView.setImageResource(android.R.drawable.sym_def_app_icon);
		iconView.setPadding(AppUtils.dip2px(context, 5), AppUtils.dip2px(context, 5),
				AppUtils.dip2px(context, 5), AppUtils.dip2px(context, 5));
		portraitInfoPanel.addView(iconView, -2, -2);

		LinearLayout infoPanel = new LinearLayout(context);
		infoPanel.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.leftMargin = AppUtils.dip2px(this.context, 5);
		portraitInfoPanel.addView(infoPanel, lp);

		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(-1, -2);
		tableParams.leftMargin = AppUtils.dip2px(context, 5);
		TableLayout table = new TableLayout(context);
		TableRow row1 = new TableRow(context);
		TableRow row2 = new TableRow(context);
		TableRow row3 = new TableRow(context);
		table.addView(row1);
		table.addView(row2);
		table.addView(row3);

		infoPanel.addView(table, tableParams);

		// This one weighted params object is reused for all three rows, so each info text view
		// stretches across its row.
		TableRow.LayoutParams tlp = new TableRow.LayoutParams();
		tlp.weight = 1;

		priceView = new TextView(context);
		// The view starts with resource string 61 alone; setPrice later puts the value after that
		// same string.
		priceView.setText(ResourceStrings.getString(61));
		priceView.setTextSize(15);
		priceView.setTextColor(0xff747778);
		priceView.setSingleLine();
		priceView.setEllipsize(TextUtils.TruncateAt.END);
		// Keeps the table column at least seven ems wide even when the price text is short.
		priceView.setMinEms(7);
		row1.addView(priceView, tlp);
		
		authorView = new TextView(context);
		authorView.setTextSize(15);
		authorView.setTextColor(0xff747778);
		authorView.setSingleLine();
		authorView.setEllipsize(TextUtils.TruncateAt.END);
		row2.addView(authorView, tlp);

		stockView = new TextView(context);
		stockView.setTextSize(15);
		stockView.setTextColor(0xff747778);
		stockView.setSingleLine();
		stockView.setEllipsize(TextUtils.TruncateAt.END);
		row3.addView(stockView, tlp);
		
		LinearLayout landscapeInfoPanel = new LinearLayout(context);
		landscapeInfoPanel.setOrientation(LinearLayout.VERTICAL);
		content.addView(landscapeInfoPanel, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout line = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = lp.bottomMargin = AppUtils.dip2px(context, 2);
		landscapeInfoPanel.addView(line, lp);
		TextView descLabel = new TextView(context);
		descLabel.setText(ResourceStrings.getString(64));
		descLabel.setTextColor(0xff747778);
		descLabel.setPadding(AppUtils.dip2px(context, 10), 0, 0, 0);
		line.addView(descLabel);
		LinearLayout descriptionDivider = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(-1, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = lp.rightMargin = AppUtils.dip2px(context, 8);
		descriptionDivider.setBackgroundColor(0xffb9bcbd);
		line.addView(descriptionDivider, lp);

		descriptionView = new TextView(context);
		// Longer descriptions are cut to five lines.
		descriptionView.setMaxLines(5);
		descriptionView.setText("");
		descriptionView.setTextSize(16);
		descriptionView.setTextColor(Color.BLACK);
		descriptionView.setPadding(AppUtils.dip2px(context, 10), 0, AppUtils.dip2px(context, 5),
				AppUtils.dip2px(context, 5));
		descriptionView.setLineSpacing(AppUtils.dip2px(context, 5), 1);
		landscapeInfoPanel.addView(descriptionView);
		actionIcon = new ImageView(context);
		actionIcon.setImageDrawable(ResourceLoader.getDrawable(context, 1));
		lp = new LinearLayout.LayoutParams(-2, -2);
		lp.rightMargin = AppUtils.dip2px(context, 10);
		lp.gravity = Gravity.RIGHT;
		landscapeInfoPanel.addView(actionIcon, lp);

		actionIcon.setOnClickListener(buttonListener);
		descriptionView.setOnClickListener(buttonListener);

		LinearLayout imgPanel = new LinearLayout(context);
		content.addView(imgPanel, new LinearLayout.LayoutParams(-1, -2));

		Bitmap deselected = ResourceLoader.getBitmap(context, 10);
		Bitmap selected = ResourceLoader.getBitmap(context, 11);
		// Marking these bitmaps as DENSITY_HIGH (240 dpi) makes Android scale them to the screen,
		// so on a 480 dpi screen they draw at twice their pixel size; both galleries share these
		// two instances.
		deselected.setDensity(DisplayMetrics.DENSITY_HIGH);
		selected.setDensity(DisplayMetrics.DENSITY_HIGH);

		coverGallery = new CarouselGallery(context);
		coverGallery.setBackgroundColor(Color.rgb(236,236,236));
		int spacing = 10;
		// With spacing 10 the shifts give 20 px of top padding and 40 px of bottom padding.
		coverGallery.setPadding(0, spacing << 1, 0, spacing << 2);
		coverGallery.setSpacing(spacing);
		coverGallery.setUnselectedAlpha(1.1f);
		coverGallery.setIndicatorBitmaps(deselected, selected);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = AppUtils.dip2px(context, 8);

		thumbnailList = new ThumbnailStrip(this.context);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = AppUtils.dip2px(this.context, 4);
		imgPanel.addView(thumbnailList, lp);
		// Registers this panel as the strip's OnIndexChangeListener, which is the route by which
		// onIndexChanged is reached.
		thumbnailList.setListener(this);

		LinearLayout line2 = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(-1, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.topMargin = AppUtils.dip2px(context, 10);
		line2.setBackgroundColor(0xffb9bcbd);
		content.addView(line2, lp);

		LinearLayout summaryPanel = new LinearLayout(context);
		summaryPanel.setOrientation(LinearLayout.VERTICAL);
		content.addView(summaryPanel, new LinearLayout.LayoutParams(-1, -2));
		FrameLayout line3 = new FrameLayout(context);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = lp.bottomMargin = AppUtils.dip2px(context, 2);
		summaryPanel.addView(line3, lp);
		TextView summaryLabel = new TextView(context);
		summaryLabel.setText(ResourceStrings.getString(65));
		summaryLabel.setTextColor(Color.BLACK);
		summaryLabel.setTextSize(16);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-2, -2);
		flp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		line3.addView(summaryLabel, flp);

		ImageView credit = new ImageView(context);
		StateListDrawable sel = new StateListDrawable();
		// The pressed state is added before the enabled one because StateListDrawable uses the
		// first matching entry; in the other order the enabled drawable would also match while
		// pressed. The button backgrounds below follow the same order.
		sel.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.getDrawable(context, 4));
		sel.addState(new int[] { android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 3));
		credit.setBackgroundDrawable(sel);
		flp = new FrameLayout.LayoutParams(-2, -2);
		flp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		flp.rightMargin = AppUtils.dip2px(context, 8);
		// Tag 4 is also given to emptyView, so the action listener sees both views as the same
		// action.
		credit.setTag(4);
		credit.setOnClickListener(this);
		line3.addView(credit, flp);

		LinearLayout summaryDivider = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(-1, 1);
		lp.gravity = Gravity.CENTER_VERTICAL;
		summaryDivider.setBackgroundColor(0xffb9bcbd);
		summaryPanel.addView(summaryDivider, lp);

		FrameLayout gridFrame = new FrameLayout(context);
		summaryPanel.addView(gridFrame, new LinearLayout.LayoutParams(-1, -2));
		photoGrid = new ExpandedGridView(context);
		FrameLayout.LayoutParams photoLayout = new FrameLayout.LayoutParams(-1, -1, 1);
		photoLayout.gravity = Gravity.CENTER_VERTICAL;
		// The grid sits in gridFrame under statusFrame, which is added after it and therefore
		// drawn over the same area, holding the loading and empty views.
		photoGrid.setNumColumns(2);
		photoGrid.setVerticalSpacing(0);
		photoGrid.setHorizontalSpacing(-1);
		photoGrid.setOnItemClickListener(this);
		// Starting with the grid INVISIBLE and loadingLayout visible is the same state that
		// showLoading sets.
		photoGrid.setVisibility(View.INVISIBLE);
		photoGrid.setFocusable(true);
		photoGrid.setFocusableInTouchMode(true);
		// A transparent ColorDrawable as the selector means no highlight is drawn on pressed grid
		// items.
		photoGrid.setSelector(new ColorDrawable(0));
		gridFrame.addView(photoGrid, photoLayout);

		FrameLayout statusFrame = new FrameLayout(context);
		gridFrame.addView(statusFrame, new LinearLayout.LayoutParams(-1, -1));
		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar pb = new ProgressBar(context);
		loadingLayout.addView(pb);
		TextView label = new TextView(context);
		label.setText(ResourceStrings.getString(76));
		label.setTextColor(Color.GRAY);
		label.setTextSize(15);
		loadingLayout.addView(label);
		flp = new FrameLayout.LayoutParams(-2, -2);
		flp.gravity = Gravity.CENTER;
		statusFrame.addView(loadingLayout, flp);
		statusFrame.setVisibility(View.VISIBLE);

		flp = new FrameLayout.LayoutParams(-2, -2);
		flp.gravity = Gravity.CENTER;
		emptyView = new TextView(context);
		emptyView.setText(ResourceLoader.getString(context, 309));
		emptyView.setTextSize(20);
		emptyView.setTag(4);
		emptyView.setOnClickListener(this);
		emptyView.setVisibility(View.INVISIBLE);
		statusFrame.addView(emptyView, flp);

		// 底部panel
		LinearLayout divider = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(-1,1 );
		lp.gravity = Gravity.CENTER_VERTICAL;
		divider.setBackgroundColor(0xffb9bcbd);
		contentLayout.addView(divider, lp);
		FrameLayout bottom = new FrameLayout(context);
		lp = new LinearLayout.LayoutParams(-1, -2);
		lp.gravity = Gravity.BOTTOM;
		contentLayout.addView(bottom, lp);

		LinearLayout labelPanel = new LinearLayout(context);
		labelPanel.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttonPanel = new LinearLayout(context);
		labelPanel.addView(buttonPanel);

		flp = new FrameLayout.LayoutParams(-1, -2);
		flp.gravity = Gravity.CENTER;
		bottom.addView(labelPanel, flp);

		lp = new LinearLayout.LayoutParams(-2, -2);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 0), AppUtils.dip2px(this.context, 5));
		Button backButton = new Button(context);
		StateListDrawable btn = new StateListDrawable();
		btn.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.getDrawable(context, 9));
		btn.addState(new int[] { android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 8));
		backButton.setBackgroundDrawable(btn);
		buttonPanel.addView(backButton, lp);
		// The action listener tells views apart by these tags: 1 is buyButton, 2 backButton, 3
		// viewButton, and 4 the summary-line image and emptyView.
		backButton.setTag(2);
		backButton.setOnClickListener(this);

		// A LinearLayout holding an icon and a label instead of a Button; weight 1 lets it take
		// the width left between the two fixed-size buttons.
		LinearLayout buyButton = new LinearLayout(context);
		buyButton.setGravity(Gravity.CENTER);
		StateListDrawable buyButtonStyleBackground = new StateListDrawable();
		buyButtonStyleBackground.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.getNinePatchDrawable(context, 14));
		buyButtonStyleBackground.addState(new int[] { android.R.attr.state_enabled }, ResourceLoader.getNinePatchDrawable(context, 13));
		buyButton.setBackgroundDrawable(buyButtonStyleBackground);
		buyButton.setTag(1);
		buyButton.setOnClickListener(this);
		lp = new LinearLayout.LayoutParams(-2, -1);
		lp.setMargins(AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 0), AppUtils.dip2px(this.context, 5));
		lp.weight = 1.0f;
		lp.gravity = Gravity.CENTER;
		buttonPanel.addView(buyButton, lp);

		buttonIcon = new ImageView(context);
		buttonIcon.setBackgroundDrawable(ResourceLoader.getDrawable(context, 2));
		lp = new LinearLayout.LayoutParams(-2, -2);
		lp.rightMargin = AppUtils.dip2px(this.context, 5);
		buyButton.addView(buttonIcon, lp);

		buttonLabel = new TextView(context);
		buttonLabel.setText(ResourceStrings.getString(66));
		buttonLabel.setTextColor(Color.WHITE);
		buttonLabel.setTextSize(20);
		buyButton.addView(buttonLabel, -2, -2);

		lp = new LinearLayout.LayoutParams(-2, -2);
		lp.setMargins(AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 5), AppUtils.dip2px(this.context, 5));
		lp.gravity = Gravity.CENTER;
		Button viewButton = new Button(context);
		StateListDrawable viewButtonBackground = new StateListDrawable();
		viewButtonBackground.addState(new int[] { android.R.attr.state_pressed }, ResourceLoader.getDrawable(context, 6));
		viewButtonBackground.addState(new int[] { android.R.attr.state_enabled }, ResourceLoader.getDrawable(context, 5));
		viewButton.setBackgroundDrawable(viewButtonBackground);
		viewButton.setTag(3);
		buttonPanel.addView(viewButton, lp);
		viewButton.setOnClickListener(this);

		fullCoverGallery = new CarouselGallery(context, -1);
		fullCoverGallery.setSpacing(spacing);
		fullCoverGallery.setUnselectedAlpha(1.1f);
		// An ARGB color with alpha 0xd0, so the panel underneath stays faintly visible through the
		// overlay.
		fullCoverGallery.setBackgroundColor(0xd0000000);
		// Half the padding of the inline gallery: 10 px top, 20 px bottom.
		fullCoverGallery.setPadding(0, spacing, 0, spacing << 1);
		fullCoverGallery.setIndicatorBitmaps(deselected, selected);

		LayoutParams ilp = new LayoutParams(-1, -1);
		ilp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		ilp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		addView(fullCoverGallery, ilp);
		fullCoverGallery.setVisibility(View.INVISIBLE);
		fullCoverGallery.setFadingEdgeLength(0);
		fullCoverGallery.setOnItemClickListener(new GalleryItemClickListener(this));

		coverGallery.setOnItemClickListener(new SelectionListener(this));
	}

	boolean expanded = true;
	private OnClickListener clickListener;

	/**
	 * Above 1024 the value is divided by 1024 and truncated, not rounded, to two decimals with an
	 * M suffix: 2000 gives 1.953125, then 195, then "1.95M". Up to and including 1024 it is
	 * rounded up with a K suffix: 1024 gives "1024K".
	 */
	private String formatSize(float size) {
		if (size > 1024f) {
			return (int)(size / 1024f * 100f)/100f + "M";
		}
		return (int) Math.ceil(size)  + "K";
	}

	/**
	 * Each ASCII space (32) becomes the ideographic full-width space U+3000 (12288), and every
	 * other character is left unchanged. A null string throws NullPointerException from
	 * toCharArray.
	 */
	public static String toFullWidth(String str) {
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = 12288;
			} else if (c[i] == 12288) {
				continue;
			}
		}
		return new String(c);
	}

	@Override
	public void onIndexChanged(int index) {
		fullCoverGallery.setVisibility(View.VISIBLE);
		fullCoverGallery.setSelection(index);
	}

	public void setCover(Bitmap mediumIcon) {
		Drawable drawable = ResourceLoader.toDrawable(getContext(), mediumIcon);
		iconView.setImageDrawable(drawable);
	}

	public void setBitmap(Bitmap bitmap, int index) {
		// Null bitmaps are ignored. The same Bitmap object is given to the strip and the overlay
		// at the same index, so indexes must match the list given to setImages.
		if (bitmap != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowService = (WindowManager) context.getSystemService("window");
			windowService.getDefaultDisplay().getMetrics(metrics);
			// Density is set above the display's own value, for example 320 dpi becomes 400, so
			// Android draws the bitmap at 320/400, which is 80% of its pixel size.
			bitmap.setDensity((int) (metrics.densityDpi / 0.8f));
			thumbnailList.setThumbnailAt(bitmap, index);
			fullCoverGallery.setItemBitmap(bitmap, index);
		}
	}

	/**
	 * Receives every onClick from the tagged views; passing null turns forwarding off.
	 */
	public void setActionListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	private AdapterView.OnItemClickListener itemClickListener = null;

	public void setItemClickListener(AdapterView.OnItemClickListener l) {
		this.itemClickListener = l;
	}

	/**
	 * Uses string concatenation, so a null price shows as "null" after the prefix.
	 */
	public void setPrice(String price) {
		priceView.setText(ResourceStrings.getString(61) + price);
	}

	/**
	 * Every element must be a Bitmap, or the cast throws. Each bitmap's density is changed on the
	 * object itself, as in setBitmap, and the same list object is then handed to both the overlay
	 * gallery and the strip.
	 */
	public void setImages(List images) {
		Iterator iterator = images.iterator();
		while (iterator.hasNext()) {
			Bitmap b = (Bitmap) iterator.next();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowService = (WindowManager) context.getSystemService("window");
			windowService.getDefaultDisplay().getMetrics(metrics);
			b.setDensity((int) (metrics.densityDpi / 0.8f));
		}
		fullCoverGallery.setItems(images);
		thumbnailList.setThumbnails(images);
	}

	/**
	 * Returns true only when the overlay was open and has just been hidden, so a caller can tell
	 * whether anything was closed.
	 */
	public boolean hideDetail() {
		if (fullCoverGallery.getVisibility() == View.VISIBLE) {
			fullCoverGallery.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * Sets all three status views, so only the loading view is left showing whatever state came
	 * before.
	 */
	public void showLoading() {
		photoGrid.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
	}

	public void setStock(int stock) {
		// The int goes through formatSize: 2048 gives 2.0, which prints as "2.0M", and 500 gives
		// "500K".
		String stockInMb = formatSize(stock);
		stockView.setText(ResourceStrings.getString(63) + stockInMb);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View view) {
		// Only the views registered with this panel in the constructor arrive here; the receiver
		// reads their tags to tell them apart.
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (this.itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * A null list throws on size(). An empty list shows only emptyView; otherwise a new
	 * ItemAdapter is built on each call, and refresh later notifies only that latest adapter.
	 */
	public void setItems(List dataList) {
		if (dataList.size() == 0) {
			photoGrid.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			adapter = new ItemAdapter(context, dataList);
			photoGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			photoGrid.setFocusable(false);
			photoGrid.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Does nothing until setItems has been given a non-empty list.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the strip and the overlay with size references to the one bitmap from resource 12;
	 * size 0 gives both an empty list, and a negative size makes the ArrayList constructor throw
	 * IllegalArgumentException. setImages then recomputes the same density on that bitmap.
	 */
	public void setPlaceholderImages(int size) {
		Bitmap decoy = ResourceLoader.getBitmap(getContext(), 12);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowService = (WindowManager) context.getSystemService("window");
		windowService.getDefaultDisplay().getMetrics(metrics);
		decoy.setDensity((int) (metrics.densityDpi / 0.8f));
		List placeholders = new ArrayList(size);
		for (int i = 0; i < size; ++i) {
			placeholders.add(decoy);
		}
		setImages(placeholders);
	}

	/**
	 * Spaces are widened by toFullWidth before display; a null description throws there.
	 */
	public void setDescription(String description) {
		String fullWidthDescription = toFullWidth(description);
		descriptionView.setText(fullWidthDescription);
	}

	/**
	 * Like setPrice, this puts a resource string (62) in front of the value.
	 */
	public void setSubtitle(String subtitle) {
		authorView.setText(ResourceStrings.getString(62) + subtitle);
	}

	/**
	 * Replaces the label that the constructor set from resource string 66.
	 */
	public void setButtonText(String text) {
		buttonLabel.setText(text);
	}
}
