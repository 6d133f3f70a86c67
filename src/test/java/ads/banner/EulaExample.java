package ads.banner;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.EulaServer;
import stubs.StubServers;

/**
 * The host app's part for the EULA, which the app itself doesn't ask for: an activity calls
 * EulaBroadcaster with a listener; the EULA screen shows the stand-in server's texts, and the
 * page's Accept button is pressed. Run by `mvn -q test -Dtest=EulaExample [-Deula.data=<folder>]`,
 * not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class EulaExample {

	@Test
	public void askTheUserToAccept() throws Exception {
		StubServers.start();
		try {
			System.out.println("== host activity: new EulaBroadcaster(activity).showEula(listener)");
			EulaTest.Answer answer = new EulaTest.Answer();
			EulaActivity eula = EulaTest.show(answer);
			WebView body = EulaTest.webView(eula, 0);
			WebView footer = EulaTest.webView(eula, 1);
			InAppAdLoadTest.waitFor(() -> shadowOf(footer).getLastLoadedUrl() != null);
			// Robolectric's WebView loads nothing: tell its client that each page finished, as a WebView would
			for (WebView view : new WebView[] {body, footer}) {
				shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
			}
			AppStart.settle();
			AppStart.printScreen(eula);
			for (WebView view : new WebView[] {body, footer}) {
				System.out.println("   " + (view == body ? "body" : "footer") + " page " + shadowOf(view).getLastLoadedUrl() + ":");
				System.out.println("     " + EulaTest.page(view).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
			}

			System.out.println("== the user presses Accept: eula.press('terms', 'buttons', true)");
			((EulaJsBridge) shadowOf(footer).getJavascriptInterface("eula")).press("terms", "buttons", true);
			InAppAdLoadTest.waitFor(() -> answer.result != null && !EulaServer.statuses.isEmpty());
			System.out.println("-- listener: eula" + (answer.result.equals("accepted") ? "Accepted" : "Declined") + "()");
			System.out.println("-- EULA screen finishing: " + eula.isFinishing());
			System.out.println("-- status recorded by the EULA server: " + EulaServer.statuses);
		} finally {
			StubServers.stop();
		}
	}
}
