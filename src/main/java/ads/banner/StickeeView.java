package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stickee's view at the left edge of the activity: the trigger (the icon on a glowing tab)
 * slides in when the panel is ready and opens the offers part: the X, a page of offers, and a tab
 * dot per page.
 */
public final class StickeeView extends LinearLayout implements View.OnClickListener, AnimationCallback {
	static final int OFFERS_PER_PAGE = 3;

	/** The tab's glow while the offers are closed. */
	final Drawable tabGlow;
	/** The icon's pulse while the stickee waits, and its glow while it slides in. */
	final Drawable iconPulse;
	final Drawable iconGlow;
	final ImageView iconView;
	final LinearLayout offersView;
	final FrameLayout triggerView;
	final LinearLayout dots;
	final LinearLayout page;
	/** The trigger's left margin before it slides in: its width, off the screen. */
	final int hiddenMargin;
	/** The tint of the dots of the pages not shown. */
	final int dotTint = Color.LTGRAY;
	final TabSelectionListener tabs = new TabSelectionListener(this);
	JSONArray offers = new JSONArray();

	public StickeeView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		int gap = ViewHelper.dpToPx(context, 8);

		offersView = new LinearLayout(context);
		offersView.setOrientation(VERTICAL);
		offersView.setBackgroundColor(Color.WHITE);
		offersView.setPadding(gap, gap, gap, gap);
		offersView.setVisibility(GONE);
		TextView close = new TextView(context);
		close.setText("X");
		close.setTextColor(Color.DKGRAY);
		close.setGravity(Gravity.RIGHT);
		close.setOnClickListener(new CloseClickListener(this));
		offersView.addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		page = new LinearLayout(context);
		page.setOrientation(VERTICAL);
		offersView.addView(page);
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER_HORIZONTAL);
		offersView.addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(offersView);

		tabGlow = glow(0xFF1565C0, 0xFF64B5F6, GradientDrawable.RECTANGLE);
		iconPulse = glow(0xFFEF6C00, 0xFFFFCC80, GradientDrawable.OVAL);
		iconGlow = glow(0xFF2E7D32, 0xFFA5D6A7, GradientDrawable.OVAL);
		triggerView = new FrameLayout(context);
		ViewHelper.setBackground(triggerView, tabGlow);
		triggerView.setPadding(gap, gap, gap, gap);
		triggerView.setOnClickListener(new TriggerClickListener(this));
		iconView = new ImageView(context);
		iconView.setPadding(gap, gap, gap, gap);
		int icon = ViewHelper.dpToPx(context, 56);
		triggerView.addView(iconView, new FrameLayout.LayoutParams(icon, icon));
		hiddenMargin = -(icon + 2 * gap);
		LayoutParams trigger = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		trigger.leftMargin = hiddenMargin;
		addView(triggerView, trigger);
	}

	/** Takes the offers: the first one's image on the icon, a dot per page. */
	void fill(JSONArray ads) {
		offers = ads;
		iconView.setImageBitmap(image(ads.optJSONObject(0)));
		dots.removeAllViews();
		for (int i = 0; i * OFFERS_PER_PAGE < ads.length(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageDrawable(shape(0xFF1565C0, GradientDrawable.OVAL, ViewHelper.dpToPx(getContext(), 10)));
			dot.setPadding(4, 4, 4, 4);
			dot.setTag(i);
			dot.setOnClickListener(this);
			dots.addView(dot);
		}
	}

	/** Shows the page of offers and reports their impressions. */
	void showPage(int index) {
		page.removeAllViews();
		for (int i = index * OFFERS_PER_PAGE; i < Math.min(offers.length(), (index + 1) * OFFERS_PER_PAGE); i++) {
			JSONObject offer = offers.optJSONObject(i);
			LinearLayout item = new LinearLayout(getContext());
			item.setGravity(Gravity.CENTER_VERTICAL);
			ImageView icon = new ImageView(getContext());
			icon.setImageBitmap(image(offer));
			int size = ViewHelper.dpToPx(getContext(), 40);
			item.addView(icon, new LayoutParams(size, size));
			TextView title = new TextView(getContext());
			title.setText(offer.optString("title"));
			title.setTextColor(Color.BLACK);
			title.setPadding(ViewHelper.dpToPx(getContext(), 8), 0, 0, 0);
			item.addView(title);
			item.setTag(offer);
			item.setOnClickListener(this);
			page.addView(item);
			Stickee.getInstance().events.onReport(offer);
		}
	}

	/** A dot shows its page; an offer is clicked and run. */
	@Override
	public void onClick(View view) {
		if (view.getTag() instanceof Integer) {
			tabs.onPageSelected((Integer) view.getTag());
		} else {
			Stickee.getInstance().events.onClick();
			Stickee.getInstance().events.onLoad((JSONObject) view.getTag());
		}
	}

	/** Opens the offers after the trigger's press. */
	void expand() {
		AdManager.getUiHandler().post(new PanelShowRunnable(this, this));
	}

	/** The offers open at their first page. */
	@Override
	public void onAnimationEnd() {
		offersView.setVisibility(VISIBLE);
		tabs.onPageSelected(0);
		Stickee.getInstance().openedAt = System.currentTimeMillis();
		Stickee.getInstance().state = PanelState.STATE_SHOWING_OFFERS;
	}

	/** Back to the trigger alone, glowing. */
	void retract() {
		offersView.setVisibility(GONE);
		ViewHelper.startAnimation(tabGlow);
		ViewHelper.startAnimation(iconPulse);
		Stickee.getInstance().state = PanelState.STATE_SHOWING_STICKEE;
	}

	/** Readies a move: the icon's pulse stops. */
	void stopPulse() {
		ViewHelper.stopAnimation(iconPulse);
	}

	/** The trigger's press, then the callback. */
	void press(AnimationCallback callback) {
		Animation press = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		press.setDuration(150);
		animate(press, callback);
	}

	/** The ready animation: the trigger slides in, glowing, then the callback. */
	void slideIn(AnimationCallback callback) {
		ViewHelper.setBackground(iconView, iconGlow);
		ViewHelper.startAnimation(iconGlow);
		Animation slide = new LeftMarginAnimation(this);
		slide.setDuration(500);
		animate(slide, callback);
	}

	/** Closes the panel: off the activity. */
	void close() {
		ViewHelper.stopAnimation(iconPulse);
		ViewHelper.stopAnimation(iconGlow);
		ViewHelper.stopAnimation(tabGlow);
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	private void animate(Animation animation, final AnimationCallback callback) {
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				callback.onAnimationEnd();
			}
		});
		triggerView.startAnimation(animation);
	}

	/** The offer's image from the media cache, or null. */
	private static Bitmap image(JSONObject offer) {
		return offer == null ? null : BitmapFactory.decodeFile(offer.optString("img").replace("file://", ""));
	}

	private static AnimationDrawable glow(int color, int light, int shape) {
		AnimationDrawable glow = new AnimationDrawable();
		glow.addFrame(shape(color, shape, -1), 400);
		glow.addFrame(shape(light, shape, -1), 400);
		return glow;
	}

	private static GradientDrawable shape(int color, int shape, int size) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		drawable.setColor(color);
		drawable.setSize(size, size);
		return drawable;
	}
}
