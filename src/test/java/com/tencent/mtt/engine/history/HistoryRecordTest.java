/*
 * Starts at /a.html, then visits /b.html, /a.html and /b.html, and checks the HistoryManager the
 * engine returns from getMessageCenter. getAllHistory must give one row per page with the newest
 * first. getRecent must rank by visit count, so /b.html comes first with two visits.
 */
package com.tencent.mtt.engine.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {

	/**
	 * Waits until the URL, the title and the unlocked address bar all agree, so one load has
	 * finished before the next starts. The URL alone could match before the title arrives.
	 */
	static void visit(BrowserWindow window, String url, String title) {
		window.loadUrl(url, (byte) 4);
		assertTrue(Host.idleUntil(() -> url.equals(window.getUrl()) && title.equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
	}

	@Test
	public void visitedPagesAreRecordedAndCounted() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			HistoryManager history = BrowserEngine.getInstance().getMessageCenter();
			// the database outlives a test run in this process
			history.clearAll();
			visit(window, server.url("/b.html"), "Page B");
			visit(window, server.url("/a.html"), "Page A");
			visit(window, server.url("/b.html"), "Page B");

			// a page seen again today keeps one row, now the newest
			List all = history.getAllHistory();
			assertEquals(2, all.size());
			assertEquals(server.url("/b.html"), ((HistoryItem) all.get(0)).getUrl());
			assertEquals("Page B", ((HistoryItem) all.get(0)).getName());
			assertEquals("Page A", ((HistoryItem) all.get(1)).getName());
			// most visited first
			List recent = history.getRecent(10);
			assertEquals(2, recent.size());
			assertEquals(server.url("/b.html"), ((HistoryItem) recent.get(0)).getUrl());
			assertEquals(2, ((HistoryItem) recent.get(0)).getVisitCount());
		}
	}
}
