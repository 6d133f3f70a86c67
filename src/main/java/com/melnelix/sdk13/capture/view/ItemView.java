package com.melnelix.sdk13.capture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnelix.sdk13.ja.image.ImageLoader;
import com.melnelix.sdk13.ja.image.ImageType;
import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.ja.util.ApkFiles;
import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

/**
 * <b>功能描述：</b> 列表的每项<br>
 */
public class ItemView extends LinearLayout implements View.OnClickListener{

	private LinearLayout com_item_v_container;
	private View.OnClickListener clickListener;

	private Context context;
	private int position;
	
	/**
	 * Horizontal row holding the icon frame, the title and subtitle column, and the action button.
	 */
	private LinearLayout com_item_v_info_ic_ll;
	private ImageView com_item_v_info_ic_badge_img;
	
	private ImageView com_item_v_info_ic_img;
	private TextView com_item_v_info_title_tv;
	private TextView com_item_v_info_subtitle_tv;
	
	private Button com_item_v_info_btn;

	public ItemView(Context context) {
		super(context);
		com_item_v_container = new LinearLayout(context);
		com_item_v_container.setOrientation(VERTICAL);
		addView(com_item_v_container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		com_item_v_info_ic_ll = new LinearLayout(context);
		com_item_v_info_ic_ll.setOrientation(HORIZONTAL);
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Vertical margins of 10 dp keep rows apart above and below inside the 6 dp padding.
		linearParams.setMargins(0, AppUtils.dip2px(context, 10), 0, AppUtils.dip2px(context, 10));
		com_item_v_container.addView(com_item_v_info_ic_ll, linearParams);
		
		this.context = context;
		setPadding(AppUtils.dip2px(context, 6),
				AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 6));
		
		Bitmap placeholder = ResourceUtil.getBitmap(this.context, 16);

		FrameLayout iconFrame = new FrameLayout(context);
		this.com_item_v_info_ic_img = new ImageView(context);
		com_item_v_info_ic_img.setBackgroundDrawable(new BitmapDrawable(placeholder));
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(AppUtils.dip2px(
				context, 55), AppUtils.dip2px(context, 55));
		iconParams.gravity = Gravity.CENTER;
		iconFrame.addView(com_item_v_info_ic_img, iconParams);

		// The badge overlays the icon's top-right corner inside the same FrameLayout; it starts
		// INVISIBLE rather than GONE so toggling it never shifts the icon.
		com_item_v_info_ic_badge_img = new ImageView(context);
		iconParams = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 18),
				AppUtils.dip2px(context, 18));
		iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
		iconFrame.addView(com_item_v_info_ic_badge_img, iconParams);
		com_item_v_info_ic_badge_img.setVisibility(INVISIBLE);
		linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER;
		com_item_v_info_ic_ll.addView(iconFrame, linearParams);

		LinearLayout com_item_v_info_title_subtitle_ll = new LinearLayout(context);
		com_item_v_info_title_subtitle_ll.setPadding(AppUtils.dip2px(context, 10),
				0, 0, 0);
		com_item_v_info_title_subtitle_ll.setOrientation(VERTICAL);

		FrameLayout com_item_v_info_title_ll = new FrameLayout(context);
		linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linearParams.bottomMargin = AppUtils.dip2px(context, 5);
		com_item_v_info_title_subtitle_ll.addView(com_item_v_info_title_ll, linearParams);

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(HORIZONTAL);
		com_item_v_info_title_ll.addView(titleLayout, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		com_item_v_info_title_tv = new TextView(context);
		com_item_v_info_title_tv.setTextColor(Color.BLACK);
		com_item_v_info_title_tv.setTextSize(16.0f);
		com_item_v_info_title_tv.getPaint().setFakeBoldText(true);
		titleLayout.addView(com_item_v_info_title_tv, new LinearLayout.LayoutParams(
		  LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout subTitleLayout = new LinearLayout(context);
		subTitleLayout.setOrientation(HORIZONTAL);
		com_item_v_info_title_subtitle_ll.addView(subTitleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		com_item_v_info_subtitle_tv = new TextView(this.context);
		com_item_v_info_subtitle_tv.setTextColor(Color.BLACK);
		com_item_v_info_subtitle_tv.setTextSize(14.0f);
		com_item_v_info_subtitle_tv.setSingleLine();
		com_item_v_info_subtitle_tv.setEllipsize(TextUtils.TruncateAt.END);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = AppUtils.dip2px(context, 5);
		com_item_v_info_title_subtitle_ll.addView(com_item_v_info_subtitle_tv, linearParams);

		linearParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the title column take the leftover width, which pushes the button to the
		// right edge.
		linearParams.weight = 1;
		linearParams.gravity = Gravity.CENTER;
		com_item_v_info_ic_ll.addView(com_item_v_info_title_subtitle_ll, linearParams);

		FrameLayout com_item_v_info_btn_ll = new FrameLayout(context);
		LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameLayoutParams.gravity = android.view.Gravity.CENTER;
		com_item_v_info_ic_ll.addView(com_item_v_info_btn_ll, frameLayoutParams);
		
		StateListDrawable bgDrawable = new StateListDrawable();
		Drawable[] bgBtm = new Drawable[3];
		bgBtm[0] = ResourceUtil.getDrawable(this.context, 52);
		bgBtm[1] = ResourceUtil.getDrawable(this.context, 53);
		bgBtm[2] = ResourceUtil.getDrawable(this.context, 53);
		// StateListDrawable uses the first matching state, so pressed must come before enabled;
		// otherwise an enabled button would never show the pressed image.
		bgDrawable.addState(new int[] { android.R.attr.state_pressed }, bgBtm[0]);
		bgDrawable.addState(new int[] { android.R.attr.state_enabled }, bgBtm[1]);
		bgDrawable.addState(new int[] { android.R.attr.state_focused }, bgBtm[2]);


		com_item_v_info_btn = new Button(context);
		com_item_v_info_btn.setBackgroundDrawable(bgDrawable);
		// Not focusable so the button does not take focus away from the row, letting the row
		// itself still receive clicks when the item sits in a list.
		com_item_v_info_btn.setFocusable(false);
		com_item_v_info_btn.setOnClickListener(this);
		FrameLayout.LayoutParams btnParam = new FrameLayout.LayoutParams(AppUtils.dip2px(context, 42), AppUtils.dip2px(context, 42));
		btnParam.gravity = Gravity.RIGHT;
		com_item_v_info_btn_ll.addView(com_item_v_info_btn, btnParam);
	}

	public ImageView getIcon() {
		return com_item_v_info_ic_img;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * The tag lets a shared listener tell which item's button was pressed; the listener receives
	 * the button, not this ItemView.
	 */
	public void setActionListener(View.OnClickListener listener,int tag) {
		com_item_v_info_btn.setTag(tag);
		clickListener = listener;
	}

	public void setInfo(Account app) {
		setTitle(app.name);
		setSubtitle(app.subtitle);
		ImageLoader.getInstance(context).display(com_item_v_info_ic_img, app.iconUrl, ApkFiles.getIconFile(app), null, ImageType.Type_icon);
	}

	public void setTitle(String title) {
		com_item_v_info_title_tv.setText(title);
	}

	public void setBadgeVisible(boolean visible) {
		if(visible)
			com_item_v_info_ic_badge_img.setVisibility(View.VISIBLE);
		else
			com_item_v_info_ic_badge_img.setVisibility(View.INVISIBLE);
	}

	public void setSubtitle(String subTitle) {
		com_item_v_info_subtitle_tv.setText(subTitle);
		
	}

	public void setHint(String hint) {
	}
	
	/**
	 * Forwards button clicks only; nothing happens until setActionListener has been called.
	 */
	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.onClick(v);
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
