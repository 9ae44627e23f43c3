/*
 * Takes the browser through three lifetimes against a PageServer, with configServer pointed at a
 * StandInServer and restored in finally. In the first run, /a.html sets user on path / and a
 * Secure token on /s, and then /s/b.html is loaded over plain http. The second run starts at
 * /b.html and then loads /logout.html, whose max-age=-60 cookies delete both. The third run starts
 * at /b.html again. Each step waits for pages.requests to reach its count before it reads that
 * request's headers.
 */
package com.tencent.mtt.engine.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cookies are kept in cookies.dat when the browser closes and sent again after it starts anew,
 * until the server deletes them. A secure cookie is not sent over plain http.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieRestartTest {

	@Test
	public void aCookieIsSentAgainAfterARestartUntilTheServerDeletesIt() throws Exception {
		// Saved so the finally block can put it back whatever the test's outcome.
		String configServer = ConfigRequestManager.configServer;
		StandInServer server = new StandInServer(0, new Properties());
		ConfigRequestManager.configServer = server.address();
		try (PageServer pages = new PageServer()) {
			pages.page("/a.html", "text/html", "<html><head><title>A</title></head><body>A</body></html>",
					"Set-Cookie: user=ann; path=/", "Set-Cookie: token=t; path=/s; Secure");
			pages.page("/b.html", "text/html", "<html><head><title>B</title></head><body>B</body></html>");
			pages.page("/logout.html", "text/html", "<html><body>Bye</body></html>", "Set-Cookie: user=; path=/; max-age=-60",
					"Set-Cookie: token=; path=/s; max-age=-60");
			pages.page("/s/b.html", "text/html", "<html><head><title>S</title></head><body>S</body></html>");
			ActivityController<MainActivity> browser = Host.start(pages.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			assertEquals("A", window.getTitle());
			window.loadUrl(pages.url("/s/b.html"), (byte) 0);
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 2, 20000));
			// Request 1 is /s/b.html. The token's path /s matches, but the cookie is Secure and
			// the request is plain http, so only user is sent.
			assertEquals("user=ann;", pages.requests.get(1).headers.get("Cookie").get(0));
			// Ends the activity through pause, stop and destroy, the path on which the cookies
			// must be kept for the next Host.start.
			browser.pause().stop().destroy();

			browser = Host.start(pages.url("/b.html"));
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 3, 20000));
			// Index 2 is the new start's first request. Checking its uri makes sure the Cookie
			// header read next belongs to /b.html.
			assertEquals("/b.html", pages.requests.get(2).uri);
			assertEquals("user=ann;", pages.requests.get(2).headers.get("Cookie").get(0));

			Host.awaitPage(20000).loadUrl(pages.url("/logout.html"), (byte) 0);
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 4, 20000));
			// Waits for the logout page to finish, so its deleting Set-Cookie headers are handled
			// before the activity is torn down.
			Host.awaitPage(20000);
			browser.pause().stop().destroy();

			Host.start(pages.url("/b.html"));
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 5, 20000));
			// After deletion, the request has no Cookie entry at all, not an empty one.
			assertNull(pages.requests.get(4).headers.get("Cookie"));
		} finally {
			ConfigRequestManager.configServer = configServer;
			server.stop();
		}
	}
}
