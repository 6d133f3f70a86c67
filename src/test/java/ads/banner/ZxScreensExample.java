package ads.banner;

import static ads.banner.AppStart.printFollowed;
import static ads.banner.AppStart.printView;
import static ads.banner.AppStart.say;
import static ads.banner.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.overlay.FloatWindowController;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.ui.DetailPanelView;
import com.melnelix.sdk13.zx.ui.DownloadItemView;
import com.melnelix.sdk13.zx.ui.FlingGallery;
import com.melnelix.sdk13.zx.ui.ItemAdapter;
import com.melnelix.sdk13.zx.ui.ItemChooser;
import com.melnelix.sdk13.zx.ui.ItemDialog;
import com.melnelix.sdk13.zx.ui.ResultListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.StubServers;
import stubs.ZxServer;

/**
 * Family Z's screens, as a host app shows them with items it made: the app wall, the detail
 * panel, the floating carousel and the exit dialog. Run with `mvn -q test -Dtest=ZxScreensExample`;
 * prints each screen's view tree and what a tap on each of its controls did.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxScreensExample {
	private AdItem fresh = item(1, "Fresh app", 0);
	private AdItem installed = item(2, "Installed app", 0);
	private AdItem download = item(3, "Download app", 1);

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Test
	public void screens() throws Exception {
		Activity host = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		settle();
		printFollowed();
		ComponentName launcher = new ComponentName(installed.packageName, installed.packageName + ".Main");
		shadowOf(host.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(host.getPackageManager()).addIntentFilterForActivity(launcher, main);

		say("== the app wall: new ResultListView(activity), setItems(3 items)");
		ResultListView wall = new ResultListView(host);
		wall.setCallback(() -> say("   RetryCallback.onRetry"));
		wall.setItems(new AdItem[] { fresh, installed, download });
		printView(wall, "  ");
		ListView list = (ListView) first(wall, v -> v instanceof ListView);
		ItemAdapter adapter = (ItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		DownloadItemView[] rows = new DownloadItemView[2];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new DownloadItemView(host);
			int position = i;
			tap("row " + i + " bound (ItemAdapter.getView)", () -> adapter.getView(position, rows[position], list));
			say("   the row as far as it was bound:");
			printView(rows[i], "     ");
			Bitmap background = ((BitmapDrawable) rows[i].getChildAt(3).getBackground()).getBitmap();
			say("     its button's background: image " + (background == ResourceLoader.getBitmap(host, 19) ? 19 : 18));
		}
		tap("the button of row 1 (installed)", () -> rows[1].getChildAt(3).performClick());
		tap("the button of row 0 (new)", () -> rows[0].getChildAt(3).performClick());
		tap("row 0", () -> {
			list.performItemClick(null, 0, 0);
			say("   its link extra: " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra(null));
		});
		wall.showRetry();
		tap("the retry label", () -> wall.findViewWithTag(2).performClick());
		tap("the close button", () -> wall.findViewWithTag(1).performClick());
		say("   host finishing: " + host.isFinishing());

		host = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		say("== the detail panel of " + fresh.title + ", in the host's activity");
		DetailPanelView detail = new DetailPanelView(host);
		detail.setActionListener(v -> say("   action listener: view with tag " + v.getTag()));
		detail.setTitle(fresh.title);
		detail.setPrice("0");
		detail.setSubtitle(fresh.subtitle);
		detail.setStock(fresh.size);
		detail.setDescription("A plain app offered by the run. Its description is long enough to take more than five lines when the panel is narrow, so the expand icon has something to do.");
		detail.setPlaceholderImages(3);
		detail.setItems(Arrays.asList(installed, download));
		host.setContentView(detail);
		settle();
		printView(detail, "  ");
		TextView description = (TextView) first(detail, v -> v instanceof TextView && ((TextView) v).getMaxLines() == 5);
		tap("the description", () -> description.performClick());
		say("   description max lines: " + description.getMaxLines() + " (no limit)");
		View strip = detail.findViewWithTag(0);
		tap("screenshot 0", () -> strip.performClick());
		settle();
		printView(detail.getChildAt(1), "  ");
		say("   hideDetail (Back): " + detail.hideDetail());
		for (int tag = 3; tag <= 4; tag++) {
			int t = tag;
			tap("the control tagged " + tag, () -> detail.findViewWithTag(t).performClick());
		}

		say("== the floating carousel: FloatWindowController.show(3 items), duration " + fresh.duration + " s");
		say("   (first, the countdown of a carousel out of a window, where no frame runs: close button shown after "
				+ fresh.duration + " s: " + counted(new ItemChooser(host, new AdItem[] { fresh, installed, download }, 0)) + ")");
		FloatWindowController.getInstance(host).show(new AdItem[] { fresh, installed, download });
		ItemChooser chooser = (ItemChooser) windowViews(host).stream().filter(v -> v instanceof ItemChooser).findFirst().get();
		printView(chooser, "  ");
		tap("the first frame", () -> shadowOf(Looper.getMainLooper()).idle());
		View close = ((ViewGroup) chooser.getChildAt(0)).getChildAt(1);
		tap("the close button (hidden until the countdown ends)", () -> close.performClick());
		say("   window holds the carousel: " + windowViews(host).contains(chooser));

		say("== the exit dialog: new ItemDialog(activity, 3 items).show()");
		ItemDialog exit = new ItemDialog(host, new AdItem[] { fresh, installed, download });
		exit.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		printView(dialog.getWindow().getDecorView(), "  ");
		AdapterView<?> carousel = (AdapterView<?>) first(dialog.getWindow().getDecorView(), v -> v instanceof FlingGallery);
		for (int position = 0; position < 3; position++) {
			exit.show();
			int p = position;
			tap("item " + p + " (the carousel's position " + p + ")", () -> carousel.performItemClick(null, p, p));
			say("   dialog showing: " + dialog.isShowing());
		}
		Thread.sleep(1000);
		for (String report : ZxServer.reports()) {
			say("   report received: " + report);
		}
		for (int button : new int[] { 102, 103, 101 }) {
			exit.show();
			tap("button " + button, () -> dialog.findViewById(button).performClick());
			say("   dialog showing: " + dialog.isShowing() + ", host finishing: " + host.isFinishing());
		}
		exit.show();
		tap("the first frame", () -> shadowOf(Looper.getMainLooper()).idle());

		say("== the exit dialog in landscape");
		RuntimeEnvironment.setQualifiers("+land");
		host = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		new ItemDialog(host, new AdItem[] { fresh }).show();
		printView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
	}

	private static List<View> windowViews(Activity activity) {
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	private static View first(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean counted(ItemChooser chooser) {
		chooser.startCountdown();
		View close = ((ViewGroup) chooser.getChildAt(0)).getChildAt(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return close.getVisibility() == View.VISIBLE;
	}

	/** Runs a tap and prints what followed, or where it stopped. */
	private static void tap(String what, Runnable tap) {
		say("-- tap: " + what);
		try {
			tap.run();
		} catch (RuntimeException e) {
			StackTraceElement at = Arrays.stream(e.getStackTrace()).filter(f -> f.getClassName().startsWith("com.melnelix")).findFirst().get();
			say("   stopped: " + e + " at " + at + " (" + stop(e) + ")");
		}
		printFollowed();
	}

	private static String stop(RuntimeException e) {
		return Arrays.toString(e.getStackTrace()).contains("StorageFiles")
				? "its file is in the shared folder, named by the hidden string 6" : "see the trace";
	}

	private static AdItem item(int id, String title, int actionType) {
		AdItem item = new AdItem();
		item.id = id;
		item.title = title;
		item.subtitle = "by the run";
		item.status = "offered";
		item.size = 1536 * id;
		item.duration = 3;
		item.actionType = actionType;
		item.packageName = "com.example.app" + id;
		item.name = "app" + id;
		item.notifyId = id;
		item.url = "http://files.zx.example/zx/files/banner" + id + ".png";
		item.b = "http://files.zx.example/zx/files/app" + id + ".apk";
		item.j = "1";
		item.link = "link-" + id;
		return item;
	}
}
