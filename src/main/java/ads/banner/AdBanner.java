package ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The ad-information badge of a shown ad: a SlidingAdView (adView) in the ad's layout (container),
 * in the corner that the ad's settings (ad) or the metadata give. It expands on a tap and
 * collapses after a time; while it is expanded, a close of the ad collapses it instead
 * (interceptClose), and a tap on it takes it away.
 */
public class AdBanner {
	/** The metadata's badge config: the one MetaDataLoader built, else read from its store. */
	static AdInfoConfig config;

	private final Context context;
	private final AdSize size;
	private final InAppAdType placement;
	final AdSettings ad;
	final VisibilityHandler visibilityHandler = new VisibilityHandler();
	final ListenerNotifier listenerNotifier = new ListenerNotifier();
	private DisplayMode displayMode = DisplayMode.REGULAR;
	ViewGroup container;
	SlidingAdView adView;
	private RelativeLayout.LayoutParams params;

	public AdBanner(Context context, AdSize size, InAppAdType placement, AdSettings ad) {
		this.context = context;
		this.size = size;
		this.placement = placement;
		this.ad = ad;
	}

	/** The badge's images, positions and scale from the stored metadata, read once per process. */
	public static AdInfoConfig getConfig(Context context) {
		if (config == null) {
			config = AdInfoConfig.fromPreferences(MetaDataLoader.getStore(context));
		}
		return config;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}

	/** The ad's layout that the badge goes in; in LAYOUT mode the badge shows in it at once. */
	public void setContainer(RelativeLayout container) {
		this.container = container;
		if (displayMode == DisplayMode.LAYOUT) {
			new ShowAdRunnable(this).run();
		}
	}

	/** Shows the badge in the layout once the layout is on screen. */
	public void attachTo(RelativeLayout layout) {
		container = layout;
		layout.post(new ShowAdRunnable(this));
	}

	/** Collapses the expanded badge and returns true, so that the ad stays; else false. */
	public boolean interceptClose() {
		if (adView == null || !adView.expanded) {
			return false;
		}
		adView.expanded = false;
		adView.collapse();
		return true;
	}

	/** Makes the badge's view once; a tap on the expanded badge hides it. */
	void prepareForDisplay() {
		if (adView != null) {
			return;
		}
		adView = new SlidingAdView(context, size, placement, ad);
		adView.setOnInfoClickListener(view -> new HideAdRunnable(this).run());
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		AdPosition position = ad.isPositioned() ? ad.getPosition() : getConfig(context).getPositionConfig().getPosition(placement);
		position.applyRules(params);
	}

	/** Puts the badge in its container or takes it out; a badge that the app disabled stays out. */
	final class VisibilityHandler {
		void update(AdSettings ad, boolean visible) {
			boolean added = adView.getParent() != null;
			if (visible && ad.isEnabled() && !added) {
				new AddViewRunnable(AdBanner.this, adView, params).run();
			} else if (!visible && added) {
				new RemoveViewRunnable(AdBanner.this).run();
			}
		}
	}

	/** Tells the log when the badge was shown or hidden. */
	final class ListenerNotifier {
		void dispatch(AdSettings ad, boolean changed) {
			if (changed) {
				Logger.log(Log.DEBUG, "Ad information of " + placement + (adView.getParent() != null ? " shown" : " hidden"));
			}
		}
	}
}
