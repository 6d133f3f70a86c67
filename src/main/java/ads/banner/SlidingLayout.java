package ads.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The slider's drawer, which becomes the activity's content: the host's layout in the content
 * container, the menu in the menu container beside it. The content slides aside by offsetPixels to
 * show the menu: dragged or flung from the edge, by open and close, or a peek. Subclasses place the
 * two, draw the shadow, scrim and handle and say where a drag may start; a side layout shows its
 * bar for good and slides nothing. The owner hears when the menu starts showing, is fully shown and
 * is hidden again (onHiddenChanged, onShownChanged).
 */
abstract class SlidingLayout extends ViewGroup {
	/** Whether the containers draw through hardware layers (HardwareLayerFrame). */
	static boolean hardwareLayers = true;
	/** How long a peek stays out before it slides back. */
	static final long PEEK_PAUSE = 500;

	final ViewGroup menuContainer;
	final ViewGroup contentContainer;
	/** The same two containers, as a side layout calls them. */
	final View barView;
	final View contentView;
	/** The menu's width; a side layout's bar is thickness wide. */
	int menuSize;
	int thickness;
	boolean thicknessSet;
	float offsetPixels;
	boolean useTranslation;
	boolean offsetMenu = true;
	Drawable shadowDrawable;
	int shadowSize;
	final Drawable scrimDrawable = new ColorDrawable(Color.BLACK);
	/** A view beside which the handle (a side layout's indicator) is drawn, if one is set. */
	View activeView;
	final Rect activeRect = new Rect();
	Bitmap handleBitmap;
	int handlePosition;
	Bitmap indicatorBitmap;
	int indicatorState;
	final Interpolator interpolator = new DecelerateInterpolator();
	final Scroller scroller;
	float initialMotionX;
	float lastMotionX;
	int touchSize;
	boolean menuVisible;
	boolean isDragging;
	VelocityTracker velocityTracker;
	final int maxVelocity;
	/** Hears the menu's state. */
	SliderManager owner;
	private boolean peeking;

	/** Runs the scroller's animation frame by frame; a peek slides back once it is out. */
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				setOffsetPixels(scroller.getCurrX());
				if (!scroller.isFinished()) {
					postOnAnimation(this);
					return;
				}
			}
			if (peeking) {
				peeking = false;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						animateOffsetTo(0, 0, true);
					}
				}, PEEK_PAUSE);
			}
		}
	};

	SlidingLayout(Activity activity, int resLayout) {
		super(activity);
		menuContainer = new HardwareLayerFrame(activity);
		contentContainer = new HardwareLayerFrame(activity);
		barView = menuContainer;
		contentView = contentContainer;
		LayoutInflater.from(activity).inflate(resLayout, contentContainer, true);
		addView(menuContainer);
		addView(contentContainer);
		float density = getResources().getDisplayMetrics().density;
		menuSize = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);
		shadowSize = (int) (6 * density);
		touchSize = (int) (24 * density);
		maxVelocity = ViewConfiguration.get(activity).getScaledMaximumFlingVelocity();
		scroller = new Scroller(activity, interpolator);
		rebuildShadow(0);
		activity.setContentView(this);
	}

	// What a subclass that slides does: by default a layout slides nothing.

	public void open(boolean animate) {
	}

	public void close(boolean animate) {
	}

	public void rebuildShadow(int orientation) {
	}

	protected void peek() {
	}

	protected void setOffset(int offset) {
	}

	protected boolean isInTouchArea(MotionEvent event) {
		return false;
	}

	protected boolean isAtEdge() {
		return false;
	}

	protected boolean canDrag(float delta) {
		return false;
	}

	protected void dragBy(float delta) {
	}

	protected void finishDrag(MotionEvent event) {
	}

	protected void drawShadow(Canvas canvas, int offset) {
	}

	protected void drawScrim(Canvas canvas, int offset) {
	}

	protected void drawHandle(Canvas canvas, int offset) {
	}

	// Hooks of the menu's state.

	/** The menu is now fully shown, or no longer: the owner's widgets are visible, or showing. */
	public void onShownChanged(boolean visible) {
		if (owner != null) {
			owner.onMenuState(visible ? VisibilityState.VISIBLE : VisibilityState.SHOWING);
		}
	}

	/** The menu is now hidden, or starts to show. */
	public void onHiddenChanged(boolean hidden) {
		if (owner != null) {
			owner.onMenuState(hidden ? VisibilityState.HIDDEN : VisibilityState.SHOWING);
		}
	}

	public void onDismissed() {
	}

	public void setObscured(boolean obscured) {
	}

	public boolean isReady() {
		return true;
	}

	/** Sets the menu's width. */
	public void setThickness(int size) {
		menuSize = size;
		requestLayout();
	}

	/** Peeks the menu out a little and slides it back: the first-time hint. */
	void peekDrawer() {
		peeking = true;
		peek();
		removeCallbacks(animation);
		postOnAnimation(animation);
	}

	/** Slides the content to position (0 closed), at the fling's velocity if there is one. */
	void animateOffsetTo(int position, int velocity, boolean animate) {
		scroller.abortAnimation();
		peeking = false;
		int start = (int) offsetPixels;
		if (!animate || position == start) {
			setOffsetPixels(position);
			return;
		}
		int distance = Math.abs(position - start);
		int duration = velocity == 0 ? 600 * distance / Math.max(menuSize, 1)
				: Math.min(600, 4 * Math.round(1000f * distance / Math.abs(velocity)));
		scroller.startScroll(start, 0, position - start, 0, duration);
		removeCallbacks(animation);
		postOnAnimation(animation);
	}

	/** Moves the content to position and tells the hooks when the menu starts showing, is shown or hidden. */
	void setOffsetPixels(float position) {
		int old = (int) offsetPixels;
		int now = (int) position;
		offsetPixels = position;
		if (now == old) {
			return;
		}
		setOffset(now);
		menuVisible = now != 0;
		if (old == 0) {
			onHiddenChanged(false);
		}
		if (Math.abs(old) == menuSize) {
			onShownChanged(false);
		}
		if (Math.abs(now) == menuSize) {
			onShownChanged(true);
		}
		if (now == 0) {
			onHiddenChanged(true);
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		int fullHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		menuContainer.measure(MeasureSpec.makeMeasureSpec(menuSize, MeasureSpec.EXACTLY), fullHeight);
		contentContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), fullHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int offset = (int) offsetPixels;
		if (offset != 0) {
			drawScrim(canvas, offset);
			drawShadow(canvas, offset);
		}
		drawHandle(canvas, offset);
	}

	/** A touch at the edge (or, with the menu out, on the content) is the drawer's, not the content's. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialMotionX = lastMotionX = event.getX();
			isDragging = false;
			return isAtEdge();
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialMotionX = lastMotionX = event.getX();
			isDragging = false;
			velocityTracker = isAtEdge() ? VelocityTracker.obtain() : null;
		}
		if (velocityTracker == null) {
			return false;
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float delta = event.getX() - lastMotionX;
			if (!isDragging && canDrag(delta)) {
				isDragging = true;
				scroller.abortAnimation();
				peeking = false;
			}
			if (isDragging) {
				dragBy(delta);
			}
			lastMotionX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			finishDrag(event);
			isDragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		default:
			return true;
		}
	}
}
