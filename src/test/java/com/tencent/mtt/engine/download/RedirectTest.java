package com.tencent.mtt.engine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedirectTest {

	@Test
	public void redirectedPageIsShownUnderItsNewUrl() throws Exception {
		try (PageServer server = new PageServer()) {
			server.redirect("/old.html", 302, "/sub/new.html");
			server.page("/sub/new.html", "text/html", "<html><head><title>New</title></head><body>Moved here<img src=\"i.png\"></body></html>");
			Host.start(server.url("/old.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The test waits for the web view's autofill manager to be non-null before reading the
			// title and URL.
			assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 10000));
			assertEquals("New", window.getTitle());
			assertEquals(server.url("/sub/new.html"), window.getUrl());
			assertEquals(server.url("/sub/new.html").substring("http://".length()),
					((TextView) window.findViewById(R.id.urlinput)).getText().toString());
			// The page's own addresses are taken relative to where it came from.
			assertTrue(Host.idleUntil(() -> server.requests.stream().anyMatch(r -> r.uri.equals("/sub/i.png")), 5000));
		}
	}
}
