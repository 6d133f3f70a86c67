package ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller of pages pageWidth wide: a swipe settles on the nearest page and tells the
 * page listener which.
 */
public final class PagedScrollView extends HorizontalScrollView {
	private final int pageWidth;
	private PageListener pageListener;

	public PagedScrollView(Context context, AttributeSet attrs, int pageWidth) {
		super(context, attrs);
		this.pageWidth = pageWidth;
	}

	/** The page shown. */
	public int getCurrentPage() {
		return pageWidth <= 0 ? 0 : Math.round((float) getScrollX() / pageWidth);
	}

	/** Shows the page at once. */
	public void scrollToStart(int page) {
		scrollTo(page * pageWidth, 0);
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			final int page = getCurrentPage();
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(page * pageWidth, 0);
					if (pageListener != null) {
						pageListener.onPageSelected(page);
					}
				}
			});
		}
		return handled;
	}
}
