/*
 * Taps a link on a served page, then checks that the linked page loads in the same window and that
 * the back button returns to the first page. tap sends a raw down-and-up pair to the web view, and
 * showing decides when a page has fully arrived.
 */
package com.tencent.mtt.engine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkClickTest {

	/**
	 * A press and a release at the same point 50 ms apart, both with down time now. That is far
	 * shorter than the 1000 ms long press used in ContextMenuTest.
	 */
	static void tap(MttWebView view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * A page counts as shown only when the window title and the title from getAutoFillManager both
	 * match and the address bar is unlocked. getAutoFillManager is checked for null first, before
	 * its title is read.
	 */
	static boolean showing(BrowserWindow window, String title) {
		return title.equals(window.getTitle()) && !window.isAddressBarLocked()
				&& window.webView.getAutoFillManager() != null && title.equals(window.webView.getAutoFillManager().getTitle());
	}

	@Test
	public void tappedLinkLoadsItsPageAndBackReturns() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>A</title></head><body><a href=\"b.html\">To B</a></body></html>");
			server.page("/b.html", "text/html", "<html><head><title>B</title></head><body>Page B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			assertTrue(Host.idleUntil(() -> showing(window, "A"), 5000));

			Bounds link = Host.element(window, SelectableText.class, "To B").copyBounds();
			// Taps the centre of the link's bounds; for a box at x 10 with width 60, x is 40.
			tap(window.webView, link.getX() + link.getWidth() / 2, link.getY() + link.getHeight() / 2);
			assertTrue(Host.idleUntil(() -> showing(window, "B"), 10000));
			assertEquals(server.url("/b.html"), window.getUrl());

			window.findViewById(R.id.backforwad).performClick();
			assertTrue(Host.idleUntil(() -> showing(window, "A"), 10000));
			assertEquals(server.url("/a.html"), window.getUrl());
		}
	}
}
