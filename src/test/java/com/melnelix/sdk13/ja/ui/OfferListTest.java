package com.melnelix.sdk13.ja.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import ads.banner.MainAdActivity;

import com.melnelix.sdk13.model.Account;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StubServers;

/** The offer list in a grid, with its icons served by the file host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferListTest {
	private Activity activity;

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void start() throws Exception {
		onWifi();
		Robolectric.buildActivity(MainAdActivity.class).setup();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void theListShowsARowPerOfferWithItsNameAndIconAndItsButtonStartsTheDownload() throws Exception {
		ItemListAdapter adapter = new ItemListAdapter(activity);
		adapter.setItems(Arrays.asList(offer(31, "icon1.png"), offer(32, "icon2.png")));
		GridView grid = new GridView(activity);
		grid.setNumColumns(2);
		grid.setAdapter(adapter);
		activity.setContentView(grid);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, grid.getChildCount());
		ItemView row = (ItemView) grid.getChildAt(1);
		assertEquals("Offer 32", row.titleView.getText().toString());
		assertEquals("Tools", row.subtitleView.getText().toString());
		assertEquals(48, awaitImage(row.iconView).getWidth());

		try {
			row.actionButton.performClick();
		} catch (RuntimeException e) {
			// the download stops at the database, named by a hidden string (FamilyJTest)
		}
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(32));
	}

	/** The device as a phone on Wi-Fi with its storage mounted. */
	public static void onWifi() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(wifi).setExtraInfo("\"home\"");
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	public static Account offer(int id, String icon) {
		Account account = new Account();
		account.id = id;
		account.name = "Offer " + id;
		account.subtitle = "Tools";
		account.iconUrl = "http://files.offers.example/files/" + icon;
		account.downloadUrl = "http://files.offers.example/files/offer" + id + ".apk";
		return account;
	}

	public static Bitmap awaitImage(ImageView view) throws InterruptedException {
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
