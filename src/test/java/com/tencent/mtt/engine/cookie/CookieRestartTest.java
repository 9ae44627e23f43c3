package com.tencent.mtt.engine.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cookies are kept in cookies.dat when the browser closes and sent again after it starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieRestartTest {

	@Test
	public void aCookieIsSentAgainAfterARestart() throws Exception {
		String configServer = ConfigRequestManager.configServer;
		StandInServer server = new StandInServer(0, new Properties());
		ConfigRequestManager.configServer = server.address();
		try (PageServer pages = new PageServer()) {
			pages.page("/a.html", "text/html", "<html><head><title>A</title></head><body>A</body></html>",
					"Set-Cookie: user=ann; path=/");
			pages.page("/b.html", "text/html", "<html><head><title>B</title></head><body>B</body></html>");
			ActivityController<MainActivity> browser = Host.start(pages.url("/a.html"));
			assertEquals("A", Host.awaitPage(20000).getTitle());
			browser.pause().stop().destroy();

			Host.start(pages.url("/b.html"));
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 2, 20000));
			assertEquals("/b.html", pages.requests.get(1).uri);
			assertEquals("user=ann;", pages.requests.get(1).headers.get("Cookie").get(0));
		} finally {
			ConfigRequestManager.configServer = configServer;
			server.stop();
		}
	}
}
