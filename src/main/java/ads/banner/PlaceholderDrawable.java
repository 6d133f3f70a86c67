package ads.banner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Placeholder of a banner image not shown yet: a plain grey shape of the state's size. */
public final class PlaceholderDrawable extends Drawable {
	private final BannerDrawableState state;
	private final Paint paint = new Paint();

	PlaceholderDrawable(BannerDrawableState state, byte unused) {
		this.state = state;
		paint.setColor(0xFFBDBDBD);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return state.width;
	}

	@Override
	public int getIntrinsicHeight() {
		return state.height;
	}

	@Override
	public ConstantState getConstantState() {
		return state;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter filter) {
		paint.setColorFilter(filter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
}
