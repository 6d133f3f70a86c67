package com.melnelix.sdk13.capture.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnelix.sdk13.download.TaskListener;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.ui.AppItemView;
import com.melnelix.sdk13.ui.DetailView;
import com.melnelix.sdk13.ui.DownloadItemView;
import com.melnelix.sdk13.ui.InfoBarView;
import com.melnelix.sdk13.ui.WebContainerView;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

/**
 * Panel showing an account's header at the bottom and, above it, a title, info bars and two tabs
 * that switch between a grid view and a web detail view.
 */
public class PreviewPanel extends RelativeLayout {

	private Context context;
	private Account info;
	private DownloadItemView header;

	private LinearLayout panel;
	private DetailView gridView;
	public WebContainerView detailView;
	public boolean detailMode = false;

    Button leftTab;
    Button rightTab;
    
    public AppItemView infoBar;
    private ImageView thumbnail;
    
	private TextView titleView;
    
	public PreviewPanel(Context context, Account info) {
		super(context);
		this.context = context;
		this.info = info;
		// Views must exist before bindInfo, which dereferences header, infoBar, detailView and
		// titleView.
		initViews();
		
		bindInfo();
	}

	private void bindInfo(){
		header.setAppInfo(info);
		infoBar.bindAppInfo(info);
		detailView.loadUrl(info.detailUrl);
		titleView.setText(info.title);
	}
	
	final void showGrid() {
		gridView.setVisibility(VISIBLE);
		detailView.setVisibility(GONE);
	}

	final void showDetail() {
		gridView.setVisibility(GONE);
		detailView.setVisibility(VISIBLE);
	}

	public void initViews() {
		header = new DownloadItemView(context);
		LayoutParams headerLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The header is pinned to the bottom and given id 20 so the content frame can be placed
		// ABOVE it by that id.
		headerLayout.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		header.setId(20);
		addView(header, headerLayout);
		
		FrameLayout frame = new FrameLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.addRule(ABOVE, 20);
		addView(frame, params);
		
		panel = new LinearLayout(context);
		panel.setOnClickListener(new PanelClickListener(this));
		panel.setId(0);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frame.addView(panel, panelParams);
		
		// Added to the frame after the panel, so it is drawn over the panel's top-left corner.
		thumbnail = new ImageView(context);
		thumbnail.setImageDrawable(ResourceUtil.getDrawable(context, 35));
		FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 50), AppUtils.dip2px(context, 60));
		ivParams.gravity = Gravity.LEFT | Gravity.TOP;
		frame.addView(thumbnail,ivParams);
		
		LinearLayout accentLine = new LinearLayout(context);
		accentLine.setBackgroundColor(-16740913);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3);
		panel.addView(accentLine, lineParams);
		
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		panel.addView(titleRow, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		LinearLayout titleDivider = new LinearLayout(context);
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lineParams.gravity = android.view.Gravity.CENTER_VERTICAL;
		titleDivider.setBackgroundColor(-4604739);
		panel.addView(titleDivider, lineParams);
		
		RelativeLayout titleFrame = new RelativeLayout(context);
		titleFrame.setBackgroundColor(-2170139);
		titleRow.addView(titleFrame,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setSingleLine(true);
		titleView.setTextSize(18.0f);
		titleView.setTextColor(-12566203);
		int padding = AppUtils.dip2px(context, 15);
		titleView.setPadding(padding, AppUtils.dip2px(context, 10),
				AppUtils.dip2px(context, 5), AppUtils.dip2px(context, 10));
		RelativeLayout.LayoutParams titleParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleFrame.addView(titleView, titleParams);
		
		infoBar = new AppItemView(context);
		LayoutParams infoBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		panel.addView(infoBar, infoBarParams);
		
		InfoBarView infoBarView = new InfoBarView(context);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panel.addView(infoBarView, linearParams);
		
		ScrollView sv = new ScrollView(context);
		// Weight 1 lets the scroll view fill the space left below the fixed rows inside the panel.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		panel.addView(sv, lp);
		
		LinearLayout scrollLayout = new LinearLayout(context);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setPadding(0, 0, 0, 0);
		sv.addView(scrollLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout tabsLayout = new LinearLayout(context);
		tabsLayout.setPadding(AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 10), 0);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollLayout.addView(tabsLayout, linearParams);
		
		leftTab = new Button(context);
		linearParams = new LinearLayout.LayoutParams(AppUtils.dip2px(context, 80),
				AppUtils.dip2px(context, 30));
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		leftTab.setId(18);
		// tabListener is a field initializer, so it is already set when the constructor runs
		// initViews.
		leftTab.setOnClickListener(tabListener);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, ResourceUtil.getDrawable(context, 62));
		// Selected must come before enabled so the chosen tab keeps its selected image; pressed
		// stays first.
		bg.addState(new int[] { android.R.attr.state_selected }, ResourceUtil.getDrawable(context, 63));
		bg.addState(new int[] { android.R.attr.state_enabled }, ResourceUtil.getDrawable(context, 61));
		leftTab.setBackgroundDrawable(bg);
		tabsLayout.addView(leftTab, linearParams);
		
		rightTab = new Button(context);
		rightTab.setId(19);
		rightTab.setOnClickListener(tabListener);
		bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, ResourceUtil.getDrawable(context, 59));
		bg.addState(new int[] { android.R.attr.state_selected }, ResourceUtil.getDrawable(context, 60));
		bg.addState(new int[] { android.R.attr.state_enabled }, ResourceUtil.getDrawable(context, 58));
		rightTab.setBackgroundDrawable(bg);
		tabsLayout.addView(rightTab, linearParams);
		
		// The initial selection must agree with detailMode, which starts false and so shows the
		// grid below.
		leftTab.setSelected(true);
		rightTab.setSelected(false);
		
		gridView = new DetailView(context, info);
		detailView = new WebContainerView(context);
		FrameLayout container = new FrameLayout(context);
		FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		container.addView(gridView, containerLp);
		// Both views share one frame, and showGrid or showDetail keep exactly one of them visible.
		container.addView(detailView, containerLp);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollLayout.addView(container, linearParams);
		
		if (detailMode) {
			showDetail();
		} else {
			showGrid();
		}
		gridView.setContainer(this);
	}

	public void release() {
		gridView.refresh();
	}

	public boolean isReady() {
		return gridView.isExpanded();
	}

	View.OnClickListener tabListener = new TabSwitchListener(this);

	public void refresh() {
		gridView.hidePopup();
		reload();
	}

	public void reload() {
		header.setAppInfo(info);
		gridView.refreshAdapters();
	}

	public TaskListener getHeaderStatus() {
		return header.getTaskListener();
	}
}
