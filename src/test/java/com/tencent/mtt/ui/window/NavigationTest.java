/*
 * One Robolectric test of page navigation in a single browser window against a local PageServer:
 * back and forward from the float bar and the tool bar, the back button acting as stop while a
 * delayed page loads, and the home button. showing() treats a page as shown when the address bar
 * is unlocked and the title known to the web view's autofill manager matches; page() builds a
 * minimal page whose title and body are the given text.
 */
package com.tencent.mtt.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.home.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	static boolean showing(BrowserWindow window, String title) {
		// The null check keeps the title comparison from failing before the web view has an
		// autofill manager.
		return !window.isAddressBarLocked() && window.webView.getAutoFillManager() != null
				&& title.equals(window.webView.getAutoFillManager().getTitle());
	}

	static String page(String title) {
		return "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>";
	}

	@Test
	public void toolBarAndFloatBarGoBackForwardStopAndHome() throws Exception {
		try (PageServer server = new PageServer()) {
			// The builder calls are chained, and /slow.html is answered only after a 1500 ms
			// delay, so it is still loading when back is pressed.
			server.page("/a.html", "text/html", page("A")).page("/b.html", "text/html", page("B"))
					.page("/slow.html", "text/html", page("Slow")).delay("/slow.html", 1500);
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			window.loadUrl(server.url("/b.html"), (byte) 0);
			assertTrue(Host.idleUntil(() -> showing(window, "B"), 10000));

			// The float bar sends its back and forward through the engine's messages.
			window.fullScreenToolBar.findViewById(R.id.floatbar_back).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "A"), 10000));
			window.fullScreenToolBar.findViewById(R.id.floatbar_forward).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "B"), 10000));
			window.toolBar.findViewById(R.id.backforwad).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "A"), 10000));
			window.toolBar.findViewById(R.id.forward).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "B"), 10000));

			// While a page loads, back is a stop button: the page shown stays.
			window.loadUrl(server.url("/slow.html"), (byte) 0);
			// The locked address bar marks the slow page's load as in progress; the back button is
			// pressed only then.
			assertTrue(Host.idleUntil(window::isAddressBarLocked, 5000));
			window.toolBar.findViewById(R.id.backforwad).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "B"), 5000));
			// The 2000 ms wait is longer than the 1500 ms delay, so a response arriving late would
			// have replaced B by now.
			Host.idleUntil(() -> false, 2000);
			assertEquals("B", window.webView.getAutoFillManager().getTitle());
			assertFalse(window.isAddressBarLocked());

			window.toolBar.findViewById(R.id.home).performClick();
			// The home button leaves the browser window and makes a Home current.
			assertTrue(Host.idleUntil(() -> Host.current() instanceof Home, 5000));
		}
	}
}
