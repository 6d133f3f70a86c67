package ads.banner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The list ad's window over other apps (InAppOverlayAd.doHome): the items of PromoManager as
 * ItemView rows with their icons, and the ad-information badge. A row's click opens its target
 * (ItemClickHandler); a key, the back key, a tap beside the list, a memory shortage, the system
 * dialogs' close and the ads' dismiss broadcast take the window away.
 */
public class ListOverlayView extends RelativeLayout {
	static final String TAG = "OverlayView2: ";
	/** How long the window stays at least, a click's target opening meanwhile. */
	private static final int MIN_SHOW_MILLIS = 5000;

	/** Whether the last window has gone or is going. */
	static boolean hidden = true;

	View emptyView;
	WebView webView;
	ListView listView;
	final WindowManager windowManager;
	final ListOverlayDismissReceiver closeReceiver = new ListOverlayDismissReceiver(this);
	private final Handler handler = new Handler();
	private AdSettings adInfo = AdSettings.create();
	private long startShowTime;

	public ListOverlayView(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setAdInfoOverride(AdSettings adInfo) {
		this.adInfo = adInfo;
	}

	public void show() {
		hidden = false;
		Context context = getContext();
		List<ListAdItem> items = PromoManager.INSTANCE.getItems();
		setBackgroundColor(0x99000000);
		setOnClickListener(new ClickDismissListener(this));

		RelativeLayout box = new RelativeLayout(context);
		box.setClickable(true);
		listView = new ListView(context);
		listView.setAdapter(new ItemListAdapter(context, items));
		listView.setOnItemClickListener(new ItemClickHandler(this, items));
		listView.setOnKeyListener(new KeyDismissListener(this));
		box.addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		AdBanner banner = new AdBanner(context, AdSize.LARGE, InAppAdType.INAPP_OVERLAY, adInfo);
		banner.setDisplayMode(DisplayMode.LAYOUT);
		banner.setContainer(box);
		LayoutParams boxParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = ViewUtils.dpToPx(context, 20);
		boxParams.setMargins(margin, margin, margin, margin);
		boxParams.addRule(CENTER_IN_PARENT);
		addView(box, boxParams);

		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnKeyListener(new BackKeyDismissListener(this));
		windowManager.addView(this, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT));
		requestFocus();

		DeviceUtils.registerTrimMemoryCallbacks(context, new TrimMemoryListener(this));
		IntentFilter dismissals = new IntentFilter(OverlayView.DISMISS_OVERLAY);
		dismissals.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(closeReceiver, dismissals);
		startShowTime = System.currentTimeMillis();
	}

	/** Takes the window away, once the current event is done. */
	public void hide() {
		hidden = true;
		handler.post(new ListOverlayRemoveRunnable(this));
		DeviceUtils.unregisterTrimMemoryCallbacks(getContext());
	}

	/** Time left until the window has shown for MIN_SHOW_MILLIS. */
	int getRemainingDelay() {
		long shown = System.currentTimeMillis() - startShowTime;
		return shown < MIN_SHOW_MILLIS ? (int) (MIN_SHOW_MILLIS - shown) : 0;
	}

	void hideAfterDelay(int delay) {
		handler.postDelayed(new DismissRunnable(this), delay);
	}

	/**
	 * The list ad's rows: an ItemView per item with its title, description and icon (loaded by
	 * PromoManager, the row redrawn when it arrives), "Open" for an installed app's item.
	 */
	static class ItemListAdapter extends BaseAdapter implements PositionListener {
		private final Context context;
		private final List<ListAdItem> items;

		ItemListAdapter(Context context, List<ListAdItem> items) {
			this.context = context;
			this.items = items;
			PromoManager.INSTANCE.registerCallback(this, true);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView row = convertView == null ? new ItemView(context) : (ItemView) convertView.getTag();
			ListAdItem item = items.get(position);
			row.getTitleView().setText(item.getTitle());
			row.getDescriptionView().setText(item.getDescription());
			row.getIcon().setImageBitmap(PromoManager.INSTANCE.loadImage(position, item.getImageUrl(), item.getImageId()));
			PromoManager.INSTANCE.preloadImage(context, item.getImageUrl(), item.getImageId());
			String packageName = item.getPackageName();
			row.updateActionText(!TextUtils.isEmpty(packageName)
					&& context.getPackageManager().getLaunchIntentForPackage(packageName) != null);
			return row.getRoot();
		}

		@Override
		public void onImageLoaded(int position) {
			notifyDataSetChanged();
		}
	}
}
