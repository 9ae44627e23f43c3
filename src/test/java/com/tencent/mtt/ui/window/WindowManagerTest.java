/*
 * One Robolectric test of the window manager: a link with target _blank opens page B in a new
 * window, then the test switches back to A, closes B, tries to close window 100 and finally closes
 * A. shownCount reads the number kept by the tool bar's window button, and tap sends a down and an
 * up event at one point straight to the web view.
 */
package com.tencent.mtt.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WindowManagerTest {

	private static int shownCount(MttBrowserWindow window) {
		// The tool bar's window button keeps the number it shows in a private field named count,
		// read here by reflection and unboxed from Integer.
		return (Integer) ReflectionHelpers.getField(window.toolBar.findViewById(R.id.mulwindow), "count");
	}

	private static void tap(BrowserWindow window, int x, int y) {
		long now = SystemClock.uptimeMillis();
		window.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event is stamped 50 ms after the down, at the same point, which makes the pair a
		// tap rather than a drag.
		window.webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void newWindowSwitchAndCloseKeepTheOtherWindowCurrent() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body><a href='/b.html' target='_blank'>Open page B in a new window</a></body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow a = Host.awaitPage(20000);
			WindowManager wm = BrowserEngine.getInstance().getWindowManager();

			// The point (20, 12) is meant to land on the page's only link, which opens B in a new
			// window.
			tap(a, 20, 12);
			assertTrue(Host.idleUntil(() -> Host.current() != a, 2000));
			BrowserWindow b = Host.awaitPage(20000);
			assertEquals("Page B", b.getTitle());
			assertEquals("Page A", a.getTitle());
			// Three windows: the one with type 100, A and B; the button's count shows the same
			// number.
			assertEquals(3, wm.getWindowCount());
			assertEquals(3, shownCount(b));
			assertEquals(View.VISIBLE, b.getVisibility());

			wm.switchToWindow(a.getWindowType());
			Host.idleUntil(() -> false, 500);
			assertTrue(Host.current() == a);
			assertEquals(View.VISIBLE, a.getVisibility());
			// Switching back makes A visible and hides B.
			assertTrue(b.getVisibility() != View.VISIBLE);

			wm.closeWindow(b.getWindowType());
			Host.idleUntil(() -> false, 300);
			assertTrue(Host.current() == a);
			assertNull(wm.getWindow(b.getWindowType()));
			// Closing B while A is current leaves A current and drops the shown count to 2.
			assertEquals(2, shownCount(a));

			wm.closeWindow(100);
			// The count stays at 2, so window type 100 is not closed; it becomes current once A is
			// closed.
			assertEquals(2, wm.getWindowCount());
			wm.closeWindow(a.getWindowType());
			Host.idleUntil(() -> false, 300);
			assertEquals(100, Host.current().getWindowType());
			assertEquals(View.VISIBLE, ((View) Host.current()).getVisibility());
		}
	}
}
