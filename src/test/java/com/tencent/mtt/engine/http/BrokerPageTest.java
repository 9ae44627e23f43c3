/*
 * Points both the config and broker addresses at a StandInServer, turns page transformation on,
 * and opens two PageServer pages in tabs. The first check finds the broker request the server
 * recorded for /a.html. The second shows the cookie from /a.html's answer going out when /b.html
 * is fetched, as page-server request 1. Both static addresses are restored in finally.
 */
package com.tencent.mtt.engine.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With page transformation on, pages come through the broker (the stand-in server): a UniPacket
 * posted to its /wup, answered with the framed page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerPageTest {

	@Test
	public void aPageComesThroughTheBrokerWithItsCookie() throws Exception {
		String configServer = ConfigRequestManager.configServer;
		String brokerServer = ConfigRequestManager.brokerServer;
		StandInServer server = new StandInServer(0, new Properties());
		ConfigRequestManager.configServer = server.address();
		ConfigRequestManager.brokerServer = server.address();
		try (PageServer pages = new PageServer()) {
			pages.page("/a.html", "text/html", "<html><head><title>Through the broker</title></head><body>A</body></html>",
					"Set-Cookie: seen=yes; path=/");
			pages.page("/b.html", "text/html", "<html><head><title>B</title></head><body>B</body></html>");
			Host.start(null);
			// What the settings window does for "Transform web pages".
			BrowserEngine.getInstance().getSettings().setEnableWwwTransform(true);
			BrowserEngine.getInstance().postMessage22();

			BrowserEngine.getInstance().openUrlInTab(pages.url("/a.html"), (byte) 4);
			assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow
					&& "Through the broker".equals(((BrowserWindow) Host.current()).getTitle()), 20000));
			// An exact match on the function name, written twice, and the page URL shows that the
			// page went through the broker.
			assertTrue(server.requests.contains("BrokerPageRequest/BrokerPageRequest " + pages.url("/a.html")));

			BrowserEngine.getInstance().openUrlInTab(pages.url("/b.html"), (byte) 4);
			// The stand-in records the request once it has fetched the page.
			assertTrue(Host.idleUntil(() -> pages.requests.size() == 2
					&& server.requests.contains("BrokerPageRequest/BrokerPageRequest " + pages.url("/b.html")), 20000));
			// The page server's second request is /b.html, fetched for the broker, and it carries
			// the cookie set by /a.html.
			assertEquals("seen=yes;", pages.requests.get(1).headers.get("Cookie").get(0));
		} finally {
			ConfigRequestManager.configServer = configServer;
			ConfigRequestManager.brokerServer = brokerServer;
			server.stop();
		}
	}
}
