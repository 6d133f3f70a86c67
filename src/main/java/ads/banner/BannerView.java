package ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3D banner: BannerOptions.adsNumber ads of the banner placement (getads) as the faces of a
 * cube that turns to the next face by the options' step, frame time and face time (RotationTask).
 * Its size is the options' width and height in dp.
 */
public class BannerView extends FrameLayout implements AdLoadListener {
	boolean rotating;
	boolean defaultLoad = true;
	boolean visible;
	List<BannerFaceItem> adsItems = new ArrayList<BannerFaceItem>();
	List<BannerFace> faces = new ArrayList<BannerFace>();
	/** Degrees of the turn into the current face; at 90 the current face is in front. */
	int rotation = 90;
	private int currentIndex;
	private final BannerOptions options;
	private final RotationTask rotationTask = new RotationTask(this);

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = BannerOptions.fromPreferences(MetaDataLoader.getStore(context));
		post(new LoadTask(this));
	}

	public BannerOptions getBannerOptions() {
		return options;
	}

	/** Loads the banner placement's ads; their faces follow (LoadBannersTask). */
	public void load() {
		new BannerInAppAd(getContext(), AdUrlType.JSON).load(new AdPreferences(), this);
	}

	@Override
	public void onReceiveAd(BaseAd ad) {
		List<AdInfo> ads = ((BannerInAppAd) ad).getAds();
		adsItems = new ArrayList<BannerFaceItem>();
		for (int i = 0; i < ads.size() && i < options.getAdsNumber(); i++) {
			adsItems.add(new BannerFaceItem(ads.get(i)));
		}
		post(new LoadBannersTask(this));
	}

	@Override
	public void onFailedToReceiveAd(BaseAd ad) {
		Logger.log(Log.WARN, "No 3D banner: " + ad.getErrorMessage());
	}

	/** Makes a face of each item and turns the cube after the first face's time (EnableRotationTask). */
	public void loadBanners(List<BannerFaceItem> items) {
		removeCallbacks(rotationTask);
		removeAllViews();
		faces.clear();
		for (BannerFaceItem item : items) {
			BannerFace face = new BannerFace(getContext(), item);
			faces.add(face);
			addView(face.view, new LayoutParams(ViewUtils.dpToPx(getContext(), options.getWidth()),
					ViewUtils.dpToPx(getContext(), options.getHeight())));
		}
		currentIndex = 0;
		rotation = 90;
		rotating = false;
		placeFaces();
		postDelayed(new EnableRotationTask(this), options.getDelayFaceTime());
		post(rotationTask);
	}

	public int getCurrentBannerIndex() {
		return currentIndex;
	}

	/** Turns the cube by the angle; past a whole turn the next face becomes the current one. */
	void rotate(int angle) {
		if (rotation >= 90) {
			rotation = 0;
			currentIndex = (currentIndex + 1) % faces.size();
		}
		rotation = Math.min(90, rotation + angle);
		placeFaces();
	}

	/** Shows the current face turning in from below and the previous one turning out above. */
	private void placeFaces() {
		float height = ViewUtils.dpToPx(getContext(), options.getHeight());
		int previous = (currentIndex + faces.size() - 1) % faces.size();
		for (int i = 0; i < faces.size(); i++) {
			View face = faces.get(i).view;
			face.setVisibility(i == currentIndex || i == previous && rotation < 90 ? VISIBLE : INVISIBLE);
			boolean incoming = i == currentIndex;
			face.setPivotY(incoming ? 0 : height);
			face.setRotationX(incoming ? rotation - 90 : rotation);
			face.setTranslationY(incoming ? height * (90 - rotation) / 90 : -height * rotation / 90);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
	}
}
