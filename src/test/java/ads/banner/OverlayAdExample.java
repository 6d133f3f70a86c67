package ads.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.StubServers;

/**
 * The host app's part for family S's showing calls, which the app itself doesn't make: loads a
 * list ad and shows it over the home screen (doHome), taps its ad-information badge and a row,
 * then presses back; shows an HTML ad over the home screen; then loads the offer wall and shows it
 * (show). Prints the windows' view trees. Run by `mvn -q test -Dtest=OverlayAdExample [-Dadserver.data=<folder>]`, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayAdExample {

	@Test
	public void showTheHomeOverlayAndTheOfferWall() throws Exception {
		StubServers.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AppAdManager.init(activity);
			InAppAdLoadTest.waitFor(() -> OverlayTheme.INSTANCE.isInit());
			say("== the phone has a home screen, and the user lets the app draw over other apps");
			ResolveInfo home = new ResolveInfo();
			home.activityInfo = new ActivityInfo();
			home.activityInfo.packageName = "home.launcher";
			home.activityInfo.name = "home.launcher.Home";
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
			ShadowSettings.setCanDrawOverlays(true);

			say("== new InAppOverlayAd(activity).load(new AdPreferences(), listener), then doHome()");
			InAppOverlayAd overlayAd = new InAppOverlayAd(activity);
			InAppAdLoadTest.load(overlayAd);
			say("   doHome: " + overlayAd.doHome());
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
			List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
			ListOverlayView overlay = (ListOverlayView) windows.get(windows.size() - 1);
			printWindow(overlay);

			say("== the user taps the ad-information badge");
			ViewGroup badgeImages = (ViewGroup) InAppAdShowTest.first(overlay, SlidingAdView.class).getChildAt(0);
			badgeImages.performClick();
			printBadge(badgeImages);
			say("== 4 s later");
			ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
			printBadge(badgeImages);

			say("== the user taps the first row");
			ListView list = InAppAdShowTest.first(overlay, ListView.class);
			list.performItemClick(list.getChildAt(0), 0, 0);
			say("   opened: " + shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
			say("== the user presses back");
			overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowLooper.idleMainLooper();
			say("   overlay window still shown: " + ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(overlay));

			say("== new FullScreenInAppAd(activity).load(new AdPreferences(), listener), then doHome()");
			FullScreenInAppAd htmlAd = new FullScreenInAppAd(activity);
			InAppAdLoadTest.load(htmlAd);
			say("   doHome: " + htmlAd.doHome());
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
			printWindow(windows.get(windows.size() - 1));

			say("== new OfferWallInAppAd(activity).load(new AdPreferences(), listener), then show()");
			OfferWallInAppAd offerWall = new OfferWallInAppAd(activity);
			InAppAdLoadTest.load(offerWall);
			say("   show: " + offerWall.show());
			Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
			say("   activity started: " + started);
			ActivityController<AdOverlayActivity> screen = Robolectric.buildActivity(AdOverlayActivity.class, started).setup();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			AppStart.printScreen(screen.get());
		} finally {
			StubServers.stop();
		}
	}

	private static void printWindow(View window) {
		say("-- overlay window");
		AppStart.printView(window, "  ");
	}

	private static void printBadge(ViewGroup badgeImages) {
		View image = badgeImages.getChildAt(0);
		say("-- badge: " + (((SlidingAdView) badgeImages.getParent()).expanded ? "expanded" : "collapsed") + ", its image "
				+ image.getLayoutParams().width + " px wide");
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
