/*
 * Loads a page that the server answers 1500 ms late, so the loading state can be seen. While the
 * page loads, the address bar is locked, the tool bar's progress level lies between 0 and 10000,
 * and the address field shows the url without its scheme. Once loaded, the bar unlocks, the title
 * appears and the progress level returns to 0.
 */
package com.tencent.mtt.ui;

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
public class BrowserAddressBarTest {

	@Test
	public void addressBarShowsTheUrlAndTheToolBarTheProgressWhileLoading() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>Hello</body></html>");
			// Delays the answer so the progress can be observed before the page arrives.
			server.delay("/a.html", 1500);
			Host.start(server.url("/a.html"));
			// The page is answered late: meanwhile the tool bar shows how far it got.
			assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow
					&& ((BrowserWindow) Host.current()).toolBar.progressDrawable.getLevel() > 0, 5000));
			BrowserWindow window = (BrowserWindow) Host.current();
			ToolBar toolBar = window.toolBar;
			assertTrue(window.isAddressBarLocked());
			// 10000 is the top of a Drawable's level range, so a lower level means the load is not
			// complete.
			assertTrue(toolBar.progressDrawable.getLevel() < 10000);
			TextView address = (TextView) window.findViewById(R.id.urlinput);
			assertEquals(server.url("/a.html").substring("http://".length()), address.getText().toString());

			assertTrue(Host.idleUntil(() -> !window.isAddressBarLocked(), 10000));
			assertEquals("Page A", window.getTitle());
			// Idles 500 ms before the check, because the progress is reset after the bar unlocks.
			Host.idleUntil(() -> false, 500);
			assertEquals(0, toolBar.progressDrawable.getLevel());
		}
	}
}
