package com.melnelix.sdk13.capture.view;

import static com.melnelix.sdk13.ja.ui.OfferListTest.awaitImage;
import static com.melnelix.sdk13.ja.ui.OfferListTest.offer;
import static com.melnelix.sdk13.ja.ui.OfferListTest.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import ads.banner.MainAdActivity;

import com.melnelix.sdk13.model.Account;
import com.melnelix.sdk13.ui.DetailView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/** The preview panel of an offer on a screen, with its images served by the file host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPanelTest {
	private PreviewPanel panel;
	private Account account;

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void start() throws Exception {
		onWifi();
		Robolectric.buildActivity(MainAdActivity.class).setup();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		account = offer(41, "icon3.png");
		account.title = "Offer 41 preview";
		account.detailUrl = "http://files.offers.example/page41.html";
		account.screenshotUrls = "http://files.offers.example/files/shot1.png;http://files.offers.example/files/shot2.png;http://files.offers.example/files/shot3.png";
		panel = new PreviewPanel(activity, account);
		activity.setContentView(panel);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thePanelShowsTheOffersTitleAndInfoAndItsTabsSwitchBetweenGridAndWebPage() {
		List<String> texts = new ArrayList<String>();
		collectTexts(panel, texts);
		assertTrue(texts.toString(), texts.contains("Offer 41 preview"));
		List<String> info = new ArrayList<String>();
		collectTexts(panel.infoBar, info);
		assertEquals("[Offer 41, Tools]", info.toString());

		View grid = ((ViewGroup) panel.detailView.getParent()).getChildAt(0);
		assertTrue(grid instanceof DetailView);
		assertEquals(account.detailUrl, shadowOf((WebView) panel.detailView.getChildAt(0)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, panel.detailView.getVisibility());

		panel.rightTab.performClick();
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, panel.detailView.getVisibility());
		assertTrue(panel.rightTab.isSelected() && !panel.leftTab.isSelected());

		panel.leftTab.performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, panel.detailView.getVisibility());
	}

	@Test
	public void aThumbnailTapOpensTheGalleryAtThatPictureAndATapOnItClosesIt() throws Exception {
		View grid = ((ViewGroup) panel.detailView.getParent()).getChildAt(0);
		CaptureStrip strip = (CaptureStrip) ((ViewGroup) grid).getChildAt(0);
		assertEquals(3, strip.getChildCount());
		assertEquals(200, awaitImage((ImageView) strip.getChildAt(2)).getHeight());
		assertFalse(panel.isReady());

		strip.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.isReady());
		Gallery gallery = (Gallery) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(3, gallery.getAdapter().getCount());

		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		assertFalse(panel.isReady());
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
