package ads.banner;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * The banner an app puts in its layout: the 3D banner (BannerView) in BannerOptions.probability3D
 * percent of its showings, else the HTML banner (HtmlBannerView). The choice is made the first time
 * it shows and kept in its saved state (give it an id), so a recreated screen shows the same kind.
 */
public class BannerHolder extends FrameLayout {
	private BannerType type;

	public BannerHolder(Context context) {
		super(context);
	}

	public BannerHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() > 0) {
			return;
		}
		if (type == null) {
			int probability3D = BannerOptions.fromPreferences(MetaDataLoader.getStore(getContext())).getProbability3D();
			type = new Random().nextInt(100) < probability3D ? BannerType.THREED : BannerType.REGULAR;
		}
		addView(type == BannerType.THREED ? new BannerView(getContext()) : new HtmlBannerView(getContext()));
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		BannerSavedState state = new BannerSavedState(super.onSaveInstanceState());
		state.bFirstTime = type == null;
		state.type = type;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		BannerSavedState saved = (BannerSavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (!saved.bFirstTime) {
			type = saved.type;
		}
	}
}
