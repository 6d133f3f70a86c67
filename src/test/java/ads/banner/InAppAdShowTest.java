package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.StubServers;

/** Family S's showing of loaded ads: full screen, the home overlay and the ad-information badge. */
@RunWith(RobolectricTestRunner.class)
public class InAppAdShowTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Rule
	public final ExternalResource servers = StubServers.running();

	/** Starts the AdOverlayActivity that the ad's show() asked for. */
	static ActivityController<AdOverlayActivity> startedAdActivity(Context context) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AdOverlayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AdOverlayActivity.class, intent).setup();
	}

	/** The views of the given class under the view, in order. */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static <T extends View> T first(View view, Class<T> type) {
		List<T> found = find(view, type, new ArrayList<T>());
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void aLoadedFullScreenAdShowsInAdOverlayActivityAndItsCloseBroadcastEndsIt() throws Exception {
		FullScreenInAppAd ad = new FullScreenInAppAd(context);
		InAppAdLoadTest.load(ad);
		assertTrue(ad.show());

		ActivityController<AdOverlayActivity> controller = startedAdActivity(context);
		View screen = controller.get().getWindow().getDecorView();
		WebView page = first(screen, WebView.class);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("A notebook that sorts itself (INAPP_FULL_SCREEN)"));
		assertNotNull("the page can close its ad", shadowOf(page).getJavascriptInterface(OverlayView.JS_INTERFACE));
		assertNotNull("with the ad-information badge", first(screen, SlidingAdView.class));

		context.sendBroadcast(new Intent(AdActivity.ACTION_CLOSE));
		ShadowLooper.idleMainLooper();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void aClickIsFollowedToTheStoreOrPastItsTimeLimitToTheLastUrl() throws Exception {
		WebView view = new WebView(context);
		WebPageClient client = new WebPageClient(context, 50, null, "http://www.adserver.example/1.3/click", null);
		assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=star.notes"));
		assertEquals("market://details?id=star.notes", shadowOf(context).getNextStartedActivity().getDataString());

		WebPageClient slow = new WebPageClient(context, 50, null, "http://www.adserver.example/1.3/click", null);
		assertFalse("an ordinary redirect loads in the WebView", slow.shouldOverrideUrlLoading(view, "http://landing.example/app"));
		slow.onPageStarted(view, "http://landing.example/app", null);
		InAppAdLoadTest.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
		assertEquals("http://landing.example/app", shadowOf(context).getNextStartedActivity().getDataString());
	}

	@Test
	public void theOfferWallShowsItsItemsAsRows() throws Exception {
		OfferWallInAppAd ad = new OfferWallInAppAd(context);
		InAppAdLoadTest.load(ad);
		assertTrue(ad.show());

		ListView list = first(startedAdActivity(context).get().getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getAdapter().getCount());
		ItemView row = (ItemView) list.getAdapter().getView(2, null, list).getTag();
		assertEquals("Word Garden", row.getTitleView().getText().toString());
	}

	@Test
	public void doHomeListsTheItemsInAWindowWhoseRowOpensItsTargetAndTheBackKeyRemovesIt() throws Exception {
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "home.launcher";
		launcher.activityInfo.name = "home.launcher.Home";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
		InAppOverlayAd ad = new InAppOverlayAd(context);
		InAppAdLoadTest.load(ad);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		ShadowSettings.setCanDrawOverlays(false);
		assertFalse("not without the user's grant to draw over other apps", ad.doHome());
		ShadowSettings.setCanDrawOverlays(true);
		assertTrue(ad.doHome());
		ShadowLooper.idleMainLooper();

		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
		ListOverlayView overlay = (ListOverlayView) windows.get(windows.size() - 1);
		ListView list = first(overlay, ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		View firstRow = list.getChildAt(0);
		assertTrue(list.performItemClick(firstRow, 0, 0));
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(PromoManager.INSTANCE.getItems().get(0).getUrl(), opened.getDataString());

		overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(overlay));
	}

	@Test
	public void aRowsAppThatIsNotInstalledOrAStoreLinkThatNoAppTakesLeavesTheOverlaysRunning() throws Exception {
		shadowOf(context).checkActivities(true);
		ListOverlayView overlay = new ListOverlayView(context);
		overlay.listView = new ListView(context);
		AdInfo ad = new AdInfo();
		ad.fromJson(new JSONObject().put("clickUrl", "http://www.adserver.example/1.3/click?adId=star-notes")
				.put("packageName", "not.installed.app").put("intentDetails", new JSONObject().put("source", "overlay")));
		new ItemClickHandler(overlay, Arrays.asList(new ListAdItem(ad))).onItemClick(null, null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(context).getNextStartedActivity());
		assertNull("the overlay is taken away", overlay.listView);

		ad.fromJson(new JSONObject().put("clickUrl", "market://details?id=star.notes"));
		new ItemClickHandler(overlay, Arrays.asList(new ListAdItem(ad))).onItemClick(null, null, 0, 0);
		ItemWebViewClient client = new ItemWebViewClient(overlay, 0);
		assertFalse("the WebView loads it", client.shouldOverrideUrlLoading(new WebView(context), "market://details?id=star.notes"));

		OverlayView htmlOverlay = new OverlayView(context);
		htmlOverlay.setHtml("<p>ad</p>");
		htmlOverlay.show();
		WebView page = first(htmlOverlay, WebView.class);
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=star.notes"));
		htmlOverlay.hide();
	}

	@Test
	public void settingsWhosePositionIsClearedAreParcelledUnpositioned() {
		AdSettings settings = AdSettings.create();
		settings.setPosition(AdPosition.TOP_RIGHT);
		settings.setPosition(null);
		Parcel parcel = Parcel.obtain();
		settings.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertFalse(AdSettings.CREATOR.createFromParcel(parcel).isPositioned());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theDisplaysSizeForAContextIsInDp() {
		Point size = new Point();
		DeviceUtils.getDisplaySize(context, (WindowManager) context.getSystemService(Context.WINDOW_SERVICE), size);
		assertEquals(360, size.x);
		assertEquals(640, size.y);
	}

	@Test
	public void theBadgeExpandsOnATapAndCollapsesAfterItsTime() {
		Intent intent = new Intent(context, AdOverlayActivity.class).putExtra("html", "<p>ad</p>");
		AdOverlayActivity activity = Robolectric.buildActivity(AdOverlayActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		SlidingAdView badge = first(activity.getWindow().getDecorView(), SlidingAdView.class);
		ViewGroup images = (ViewGroup) badge.getChildAt(0);
		ImageView collapsed = (ImageView) images.getChildAt(0);

		images.performClick();
		assertTrue(badge.expanded);
		assertNotSame(collapsed, images.getChildAt(0));

		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(badge.expanded);
		assertSame(collapsed, images.getChildAt(0));
	}

	@Test
	public void showDelayAdShowsAFullScreenAdAfterItsDelay() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppAdManager.showDelayAd(activity);
		ShadowLooper.idleMainLooper(AppAdManager.SHOW_DELAY_MILLIS - 1, TimeUnit.MILLISECONDS);
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(context).peekNextStartedActivity());

		for (int i = 0; i < 200 && shadowOf(context).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		WebView page = first(startedAdActivity(context).get().getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Star Notes"));
	}
}
