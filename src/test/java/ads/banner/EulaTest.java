/*
 * Follows the EULA from EulaBroadcaster through EulaActivity and EulaJsBridge to the EulaListener
 * and EulaServer's recorded statuses. The helpers show, webView and page are also used by
 * EulaExample. The server's statuses are cleared before each test, so index 0 is this test's
 * answer. Each test waits until the footer has a URL before it presses a button.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.EulaServer;
import stubs.StubServers;

/** The EULA flow, from EulaBroadcaster to the listener, against the EULA server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {
	/** Keeps the listener's answer. */
	static class Answer implements EulaListener {
		/**
		 * Stays null until a callback arrives, which is why the tests poll for a non-null value.
		 */
		String result;

		@Override
		public void eulaAccepted() {
			result = "accepted";
		}

		@Override
		public void eulaDeclined() {
			result = "declined";
		}
	}

	/** Asks for the EULA as a host activity would, and runs the screen that it starts. */
	static EulaActivity show(EulaListener listener) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// showEula starts EulaActivity from the host; the started intent is taken from the host's
		// shadow and used to build the screen.
		new EulaBroadcaster(host).showEula(listener);
		Intent started = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(EulaActivity.class, started).setup().get();
	}

	/** The body's (0) or footer's (1) WebView. */
	static WebView webView(EulaActivity eula, int index) {
		// The body and footer WebViews are the third and fourth children of webviewsLinearLayout,
		// so changing the order of that layout changes what index 0 and 1 return.
		return (WebView) ((ViewGroup) eula.webviewsLinearLayout).getChildAt(2 + index);
	}

	/** The text of the file that the WebView was handed. */
	static String page(WebView view) throws Exception {
		// The loaded URL points at a local file; its path is read and decoded as UTF-8.
		return new String(Files.readAllBytes(Paths.get(Uri.parse(shadowOf(view).getLastLoadedUrl()).getPath())), StandardCharsets.UTF_8);
	}

	@Rule
	public final ExternalResource servers = StubServers.running();

	@Before
	public void clearStatuses() {
		EulaServer.statuses.clear();
	}

	@Test
	public void theServersEulaIsShownAndAcceptingIsReportedAndHeard() throws Exception {
		Answer answer = new Answer();
		EulaActivity eula = show(answer);
		WebView footer = webView(eula, 1);
		InAppAdLoadTest.waitFor(() -> shadowOf(footer).getLastLoadedUrl() != null);

		assertTrue(page(webView(eula, 0)).contains("End-user licence of ads.banner"));
		assertTrue(page(footer).contains("eula.press('terms', 'buttons', true)"));
		((EulaJsBridge) shadowOf(footer).getJavascriptInterface("eula")).press("terms", "buttons", true);
		InAppAdLoadTest.waitFor(() -> !EulaServer.statuses.isEmpty() && answer.result != null);

		assertEquals("accepted", answer.result);
		assertTrue(eula.isFinishing());
		assertEquals("accepted", EulaServer.statuses.get(0).getString("status"));
		// The recorded status must carry the activity's chain and the same device id that SdkUtils
		// reports.
		assertEquals(eula.chain, EulaServer.statuses.get(0).getString("chain"));
		assertEquals(SdkUtils.getDeviceId(eula), EulaServer.statuses.get(0).getString("deviceId"));
	}

	@Test
	public void decliningIsHeard() throws Exception {
		Answer answer = new Answer();
		EulaActivity eula = show(answer);
		InAppAdLoadTest.waitFor(() -> shadowOf(webView(eula, 1)).getLastLoadedUrl() != null);
		((EulaJsBridge) shadowOf(webView(eula, 1)).getJavascriptInterface("eula")).press(null, null, false);
		InAppAdLoadTest.waitFor(() -> answer.result != null && !EulaServer.statuses.isEmpty());

		assertEquals("declined", answer.result);
		assertEquals("declined", EulaServer.statuses.get(0).getString("status"));
	}

	@Test
	public void withTheServerSilentTheTimeoutFallsBackToTheOfflineEula() throws Exception {
		// Stops the stub servers, then listens on port 443 at the EULA host's address without ever
		// answering, so the fetch connects and then waits.
		StubServers.stop();
		EulaActivity eula;
		try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getByName("eula.service.example"))) {
			// accept waits at most 10 s for the fetch to connect.
			silent.setSoTimeout(10000);
			eula = show(new Answer());
			InAppAdLoadTest.waitFor(() -> eula.receiverWasRegister);
			try (Socket fetch = silent.accept()) { // the fetch waits for an answer that doesn't come
				// Ten seconds of looper time let the activity's timeout run while the connection
				// is still open.
				ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
				assertFalse("the timeout ran", eula.handleUI);
			}
		}
		// the fetch fails once the sockets are closed; the offline EULA is absent, so the screen closes
		InAppAdLoadTest.waitFor(eula::isFinishing);
		assertTrue(eula.isFinishing());
		// No page was loaded into the body WebView.
		assertNull(shadowOf(webView(eula, 0)).getLastLoadedUrl());
	}
}
