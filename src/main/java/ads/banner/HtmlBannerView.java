package ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * The HTML banner: the banner placement's page (gethtmlad) in a WebView of the largest BannerSize
 * that fits the screen's width, loaded again every BannerOptions.refreshRate while it shows. Its
 * page doesn't scroll (BannerTouchListener) and its links open outside it (HtmlBannerWebViewClient).
 */
public class HtmlBannerView extends FrameLayout implements AdLoadListener {
	final WebView webView;
	final BannerInAppAd adHtml;
	private final BannerOptions options;
	private Timer timer;

	public HtmlBannerView(Context context) {
		this(context, null);
	}

	public HtmlBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = BannerOptions.fromPreferences(MetaDataLoader.getStore(context));
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HtmlBannerWebViewClient(this));
		webView.setOnTouchListener(new BannerTouchListener(this));
		Coordinates size = fittingSize(context).getDimensions();
		addView(webView, new LayoutParams(ViewUtils.dpToPx(context, size.getX()), ViewUtils.dpToPx(context, size.getY())));
		adHtml = new BannerInAppAd(context, AdUrlType.HTML);
		reload();
	}

	private static BannerSize fittingSize(Context context) {
		int widthDp = ViewUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
		BannerSize fitting = BannerSize.XXSMALL;
		for (BannerSize size : BannerSize.values()) {
			if (size.getDimensions().getX() <= widthDp) {
				fitting = size;
			}
		}
		return fitting;
	}

	/** Loads a new page; the page shows once it has loaded. */
	public void reload() {
		adHtml.load(new AdPreferences(), this);
	}

	@Override
	public void onReceiveAd(BaseAd ad) {
		AdUtil.loadHtml(webView, ad.getHtml());
	}

	@Override
	public void onFailedToReceiveAd(BaseAd ad) {
		Logger.log(Log.WARN, "No HTML banner: " + ad.getErrorMessage());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timer = new Timer(true);
		timer.schedule(new RefreshTimerTask(this), options.getRefreshRate(), options.getRefreshRate());
	}

	@Override
	protected void onDetachedFromWindow() {
		timer.cancel();
		super.onDetachedFromWindow();
	}
}
