package com.melnelix.sdk13.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ads.banner.MainAdActivity;

import com.melnelix.sdk13.download2.AppUpdateManager;
import com.melnelix.sdk13.download2.ResourceLoader;
import com.melnelix.sdk13.overlay.FloatWindowController;
import com.melnelix.sdk13.zx.download.DownloadNotifier;
import com.melnelix.sdk13.zx.model.AdItem;
import com.melnelix.sdk13.zx.task.TaskCompletionHandler;
import com.melnelix.sdk13.zx.ui.CarouselGallery;
import com.melnelix.sdk13.zx.ui.CarouselView;
import com.melnelix.sdk13.zx.ui.DetailPanelView;
import com.melnelix.sdk13.zx.ui.DownloadItemView;
import com.melnelix.sdk13.zx.ui.FlingGallery;
import com.melnelix.sdk13.zx.ui.GalleryAdapter;
import com.melnelix.sdk13.zx.ui.ItemAdapter;
import com.melnelix.sdk13.zx.ui.ItemChooser;
import com.melnelix.sdk13.zx.ui.ItemDialog;
import com.melnelix.sdk13.zx.ui.PageDotsView;
import com.melnelix.sdk13.zx.ui.ResultListView;
import com.melnelix.sdk13.zx.ui.ThumbnailStrip;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Family Z's screens, as the host shows them. Pages and rows that need a file in the shared
 * folder, named by the hidden string 6, stop there; each test goes as far as that.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxScreensTest {
	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainAdActivity.class).setup().get();
		shadowOf(activity.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void wallShowsARowPerItemWhoseButtonActsByItsState() {
		AdItem fresh = item(1);
		AdItem installed = install(item(2));
		ResultListView wall = new ResultListView(activity);
		wall.setItems(new AdItem[] { fresh, installed });
		ListView list = find(wall, ListView.class).get(0);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());

		DownloadItemView row = bind(list, 1);
		assertTrue(texts(row).contains("Item 2"));
		assertButtonImage(19, row);
		row.getChildAt(3).performClick();
		assertEquals(installed.packageName, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());

		DownloadItemView freshRow = bind(list, 0);
		assertButtonImage(18, freshRow);
		stopsAtSharedFolder(() -> freshRow.getChildAt(3).performClick());

		// Tapping a new item's row opens its detail in the host's activity.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(MainAdActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("link-1", detail.getExtras().getString(null));
	}

	@Test
	public void wallPagesRetriesAndCloses() {
		ResultListView wall = new ResultListView(activity);
		List<String> retries = new ArrayList<>();
		wall.setCallback(() -> retries.add("retry"));
		wall.setItems(new AdItem[] { item(1) });
		wall.setItems(new AdItem[] { item(2), item(3) });
		ListView list = find(wall, ListView.class).get(0);
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		list.performItemClick(null, 2, 2);
		assertEquals("link-3", shadowOf(activity.getApplication()).getNextStartedActivity().getExtras().getString(null));

		wall.showRetry();
		TextView retry = (TextView) wall.findViewWithTag(2);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		assertEquals(Arrays.asList("retry"), retries);
		assertEquals(View.GONE, retry.getVisibility());

		wall.findViewWithTag(1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wallOffTheScreenLeavesTheStaticNotifiers() {
		int handlers = listeners(DownloadNotifier.class).size();
		ResultListView wall = new ResultListView(activity);
		wall.setItems(new AdItem[] { item(1) });
		activity.setContentView(wall);
		ListView list = find(wall, ListView.class).get(0);
		ItemAdapter adapter = (ItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(listeners(TaskCompletionHandler.class).contains(adapter));

		activity.setContentView(new View(activity));
		assertFalse(listeners(TaskCompletionHandler.class).contains(adapter));
		assertEquals(handlers, listeners(DownloadNotifier.class).size());
		activity.setContentView(wall);
		assertTrue(listeners(TaskCompletionHandler.class).contains(adapter));
		activity.setContentView(new View(activity));
	}

	@Test
	public void detailPanelShowsTheItemAndExpandsItsDescription() {
		DetailPanelView detail = new DetailPanelView(activity);
		List<String> actions = new ArrayList<>();
		detail.setActionListener(v -> actions.add("tag " + v.getTag()));
		detail.setTitle("Demo");
		detail.setSubtitle("Maker");
		detail.setStock(2560);
		detail.setDescription("one two");
		detail.setPlaceholderImages(3);
		detail.setItems(Arrays.asList(item(3), item(4)));
		activity.setContentView(detail);
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Demo", "one\u3000two", "Item 3", "Item 4")));
		assertTrue(texts.stream().anyMatch(t -> t.endsWith("Maker")) && texts.stream().anyMatch(t -> t.endsWith("2.5M")));

		TextView description = find(detail, TextView.class).stream()
				.filter(t -> t.getText().toString().equals("one\u3000two")).findFirst().get();
		assertEquals(5, description.getMaxLines());
		description.performClick();
		assertEquals(Integer.MAX_VALUE, description.getMaxLines());
		description.performClick();
		assertEquals(5, description.getMaxLines());

		// A screenshot opens the full-screen gallery at it; Back closes it.
		ThumbnailStrip strip = find(detail, ThumbnailStrip.class).get(0);
		assertEquals(3, strip.getChildCount());
		strip.getChildAt(2).performClick();
		CarouselGallery full = find(detail, CarouselGallery.class).get(0);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(2, full.getSelectedItemPosition());
		assertTrue(detail.hideDetail());
		assertEquals(View.INVISIBLE, full.getVisibility());

		assertEquals(View.VISIBLE, find(detail, GridView.class).get(0).getVisibility());
		detail.findViewWithTag(3).performClick();
		assertEquals(Arrays.asList("tag 3"), actions);
	}

	@Test
	public void floatingCarouselShowsAPagePerItemAndItsCloseButtonAfterTheDuration() {
		AdItem[] items = { item(5), item(6) };
		items[0].duration = 3;
		// Out of a window no frame runs, and the countdown shows the close button.
		ItemChooser counting = new ItemChooser(activity, items, 0);
		counting.startCountdown();
		View countingClose = ((ViewGroup) counting.getChildAt(0)).getChildAt(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(View.GONE, countingClose.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, countingClose.getVisibility());

		FloatWindowController.getInstance(activity).show(items);
		ItemChooser chooser = windowViews().stream().filter(v -> v instanceof ItemChooser)
				.map(v -> (ItemChooser) v).findFirst().get();
		assertEquals(2, find(chooser, PageDotsView.class).get(0).getChildCount());
		View close = ((ViewGroup) chooser.getChildAt(0)).getChildAt(1);
		assertEquals(View.GONE, close.getVisibility());
		// The first frame builds the pages, whose banners are files in the shared folder.
		stopsAtSharedFolder(() -> shadowOf(Looper.getMainLooper()).idle());
		close.performClick();
		assertFalse(windowViews().contains(chooser));
	}

	@Test
	public void carouselsScrollTimerRunsWhileItIsOnTheScreen() {
		ItemChooser chooser = new ItemChooser(activity, new AdItem[] { item(5), item(6) }, 1);
		CarouselView carousel = find(chooser, CarouselView.class).get(0);
		activity.setContentView(chooser);
		assertNotNull(ReflectionHelpers.getField(carousel, "timer"));
		activity.setContentView(new View(activity));
		assertNull(ReflectionHelpers.getField(carousel, "timer"));
		activity.setContentView(chooser);
		assertNotNull(ReflectionHelpers.getField(carousel, "timer"));
		activity.setContentView(new View(activity));
	}

	@Test
	public void carouselWithNoItemsShowsNoPage() {
		FlingGallery gallery = new FlingGallery(activity);
		gallery.setAdapter(new GalleryAdapter(activity, new AdItem[0]));
		activity.setContentView(gallery);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, gallery.getChildCount());
	}

	@Test
	public void exitDialogsButtonsCancelFinishOrOpenTheMainActivity() {
		ItemDialog exit = new ItemDialog(activity, new AdItem[] { item(7) });
		exit.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(102).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		exit.show();
		dialog.findViewById(103).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(MainAdActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

		exit.show();
		dialog.findViewById(101).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogsItemsLaunchOpenOrDownload() {
		AdItem installed = install(item(8));
		AdItem link = item(9);
		AdItem download = item(10);
		download.actionType = 1;
		ItemDialog exit = new ItemDialog(activity, new AdItem[] { installed, link, download });
		exit.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		FlingGallery carousel = find(dialog.getWindow().getDecorView(), FlingGallery.class).get(0);

		// Positions run on past the items and are taken modulo their count.
		carousel.performItemClick(null, 3, 0);
		assertEquals(installed.packageName, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getPackageName());
		carousel.performItemClick(null, 1, 0);
		assertEquals("link-9", shadowOf(activity.getApplication()).getNextStartedActivity().getExtras().getString(null));
		assertFalse(dialog.isShowing());

		exit.show();
		stopsAtSharedFolder(() -> carousel.performItemClick(null, 2, 0));
		assertEquals(2, AppUpdateManager.findInstalledRecord(activity, download.packageName).state);
	}

	/** The handlers or listeners that a static notifier holds. */
	private static Collection<?> listeners(Class<?> type) {
		return ReflectionHelpers.getStaticField(type, "listeners");
	}

	private static AdItem item(int id) {
		AdItem item = new AdItem();
		item.id = id;
		item.title = "Item " + id;
		item.packageName = "com.example.item" + id;
		item.name = "item" + id;
		item.url = "http://files.zx.example/zx/files/banner" + id + ".png";
		item.b = "http://files.zx.example/zx/files/app" + id + ".apk";
		item.j = "1";
		item.link = "link-" + id;
		return item;
	}

	private AdItem install(AdItem item) {
		ComponentName launcher = new ComponentName(item.packageName, item.packageName + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
		return item;
	}

	/** Binds the list's row into a row view; binding stops at the icon's file in the shared folder. */
	private DownloadItemView bind(ListView list, int position) {
		ItemAdapter adapter = (ItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		DownloadItemView row = new DownloadItemView(activity);
		stopsAtSharedFolder(() -> adapter.getView(position, row, list));
		return row;
	}

	private void assertButtonImage(int image, DownloadItemView row) {
		assertSame(ResourceLoader.getBitmap(activity, image), ((BitmapDrawable) row.getChildAt(3).getBackground()).getBitmap());
	}

	private static void stopsAtSharedFolder(Runnable step) {
		try {
			step.run();
			fail();
		} catch (NullPointerException e) {
			assertTrue(Arrays.toString(e.getStackTrace()).contains("StorageFiles"));
		}
	}

	private List<View> windowViews() {
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView && !(view instanceof GridView))) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		for (TextView text : find(view, TextView.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}
}
