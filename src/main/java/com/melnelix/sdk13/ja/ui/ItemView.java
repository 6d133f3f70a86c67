package com.melnelix.sdk13.ja.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnelix.sdk13.ja.util.AppUtils;
import com.melnelix.sdk13.ja.util.ResourceUtil;

/**
 * One list row: a horizontal panel (icon, title and subtitle, action button, vertical divider)
 * above a 1 px horizontal divider.
 */
public class ItemView extends LinearLayout
{
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    private ImageView dividerView;
    public ImageView actionButton;

    final ItemListAdapter adapter;

    public ItemView(ItemListAdapter adapter, Context context)
    {
        super(context);
        this.adapter = adapter;
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(HORIZONTAL);
        addView(panel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout contentFrame = new LinearLayout(context);
        panel.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams contentFrameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the content take the width left over after the vertical divider.
        contentFrameParams.weight = 1;
        contentFrameParams.topMargin = AppUtils.dip2px(context, 7);
        contentFrameParams.bottomMargin = AppUtils.dip2px(context, 7);
        panel.addView(contentFrame, contentFrameParams);

        LinearLayout.LayoutParams iconFrameParams = new LinearLayout.LayoutParams(AppUtils.dip2px(context, 48), AppUtils.dip2px(context, 48));
        iconFrameParams.leftMargin = AppUtils.dip2px(context, 5);
        iconFrameParams.rightMargin = AppUtils.dip2px(context, 5);
        iconView = new ImageView(context);
        contentFrame.addView(iconView, iconFrameParams);

        LinearLayout textFrame = new LinearLayout(context);
        textFrame.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textFrameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textFrameParams.leftMargin = AppUtils.dip2px(context, 2);
        contentFrame.addView(textFrame, textFrameParams);

        titleView = new TextView(adapter.context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(12);
        titleView.setTextColor(0xff747778);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        textFrame.addView(titleView, titleViewParams);

        RelativeLayout bottomFrame = new RelativeLayout(adapter.context);
        RelativeLayout.LayoutParams bottomFrameParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomFrame.setGravity(Gravity.BOTTOM);
        bottomFrame.setPadding(0, AppUtils.dip2px(adapter.context, 2), 0, AppUtils.dip2px(adapter.context, 2));
        textFrame.addView(bottomFrame, bottomFrameParams);

        actionButton = new ImageView(adapter.context);
        LinearLayout actionButtonFrame = new LinearLayout(adapter.context);
        LinearLayout.LayoutParams actionButtonParams = new LinearLayout.LayoutParams(AppUtils.dip2px(adapter.context, 26), AppUtils.dip2px(adapter.context, 26));
        actionButtonParams.gravity = Gravity.RIGHT;
        StateListDrawable buttonBackground = new StateListDrawable();
        buttonBackground.addState(new int[]{android.R.attr.state_pressed}, ResourceUtil.getDrawable(adapter.context, 54));
        buttonBackground.addState(new int[]{android.R.attr.state_enabled}, ResourceUtil.getDrawable(adapter.context, 55));
        actionButton.setBackgroundDrawable(buttonBackground);
        actionButtonFrame.addView(actionButton, actionButtonParams);
        RelativeLayout.LayoutParams actionButtonFrameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionButtonFrameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // This id is the anchor for the subtitle's LEFT_OF and ALIGN_BOTTOM rules, so it must stay
        // unique within bottomFrame.
        actionButtonFrame.setId(0x01);
        actionButtonFrameParams.rightMargin = AppUtils.dip2px(adapter.context, 7);
        bottomFrame.addView(actionButtonFrame, actionButtonFrameParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        subtitleView.setTextColor(Color.BLACK);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams subtitleViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Keeps the subtitle from running under the action button and lines up their bottoms.
        subtitleViewParams.addRule(RelativeLayout.LEFT_OF, 0x01);
        subtitleViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0x01);
        bottomFrame.addView(subtitleView, subtitleViewParams);

        ImageView horizontalDivider = new ImageView(context);
        horizontalDivider.setBackgroundColor(0xffb9bcbd);
        addView(horizontalDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        // Added last, so it sits at the right edge of the panel.
        dividerView = new ImageView(context);
        dividerView.setBackgroundColor(0xffb9bcbd);
        panel.addView(dividerView, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
    }

    public void hideDivider()
    {
        dividerView.setVisibility(View.GONE);
    }

    public void showDivider()
    {
        dividerView.setVisibility(View.VISIBLE);
    }
}
