/*
 * Starts MainActivity through Host and checks which window is current: a plain start leaves Home
 * (type 100), while a view intent for a page from PageServer leaves a browser window (above 100)
 * showing that address and title.
 */
package com.tencent.mtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void plainStartShowsHome() {
		Host.start(null);
		// Host.start has already run the looper until the engine was ready and a window was
		// current, or 20 s passed.
		assertEquals(100, Host.current().getWindowType());
		assertTrue(Host.current() instanceof Home);
	}

	@Test
	public void viewIntentOpensItsUrlInABrowserWindow() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>Hello</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			assertTrue(window.getWindowType() > 100);
			assertEquals(server.url("/a.html"), window.getUrl());
			assertEquals("Page A", window.getTitle());
		}
	}
}
