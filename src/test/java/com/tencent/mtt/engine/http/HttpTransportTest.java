/*
 * Checks that a cookie set by a page from a local PageServer is sent back on the request for a
 * picture in that page and on the request for a later page. Each test points
 * ConfigRequestManager.configServer at a fresh StandInServer before it runs. Afterwards it puts
 * the old value back and stops the server, so the static setting does not carry into other tests.
 * What the browser sent is read from the request headers that the PageServer recorded.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page on this machine comes through HttpRequestTask (Apache HttpClient), its pictures through
 * http.HttpTask (HttpURLConnection); both send back the cookie the page set.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTransportTest {
	/**
	 * Read when the test instance is built, before startServer replaces the static value, so
	 * stopServer can restore it.
	 */
	private final String configServer = ConfigRequestManager.configServer;
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(0, new Properties());
		ConfigRequestManager.configServer = server.address();
	}

	@After
	public void stopServer() {
		ConfigRequestManager.configServer = configServer;
		server.stop();
	}

	/**
	 * Returns the Cookie header values of the first recorded request whose uri equals path, joined
	 * with commas. It returns null when no request matches or when that request had no Cookie
	 * header. A single header "visit=1;" comes back unchanged as "visit=1;".
	 */
	private static String cookie(PageServer pages, String path) {
		for (PageServer.Request request : pages.requests) {
			if (request.uri.equals(path))
				return request.headers.get("Cookie") == null ? null : String.join(",", request.headers.get("Cookie"));
		}
		return null;
	}

	@Test
	public void theCookieOfAPageGoesBackWithItsPictureAndTheNextPage() throws Exception {
		try (PageServer pages = new PageServer()) {
			pages.page("/a.html", "text/html", "<html><head><title>A</title></head><body><img src=\"/i.gif\"> A</body></html>",
					"Set-Cookie: visit=1; path=/");
			pages.page("/i.gif", "image/gif", "GIF89a");
			pages.page("/b.html", "text/html", "<html><head><title>B</title></head><body>B</body></html>");
			Host.start(pages.url("/a.html"));
			assertEquals("A", Host.awaitPage(20000).getTitle());
			// The picture is fetched after the page, so the test waits until its request has been
			// recorded with a cookie before comparing the value.
			assertTrue(Host.idleUntil(() -> cookie(pages, "/i.gif") != null, 10000));
			assertEquals("visit=1;", cookie(pages, "/i.gif"));

			// Opening b.html afterwards checks that the cookie outlives the page that set it.
			BrowserEngine.getInstance().openUrlInTab(pages.url("/b.html"), (byte) 4);
			assertTrue(Host.idleUntil(() -> "B".equals(((BrowserWindow) Host.current()).getTitle()), 20000));
			assertEquals("visit=1;", cookie(pages, "/b.html"));
		}
	}
}
