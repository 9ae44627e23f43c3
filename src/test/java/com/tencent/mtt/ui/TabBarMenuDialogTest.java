/*
 * Checks the menu that a long press on the tool bar's window button opens, on a page with a known
 * title. choose() opens the menu again for each command, taps the view whose id equals the row
 * index and expects the menu to close. The rows are tried in order 0 to 3 because the last one
 * closes the page's window, after which the button no longer handles long presses.
 */
package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.MttBrowserWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabBarMenuDialogTest {

	/** Long press on the tool bar's window button, then the row with the given command. */
	private static void choose(int row) {
		// performLongClick returns true only if a long-click listener handled the press, so the
		// button must have one while the page window is open.
		assertTrue(((MttBrowserWindow) Host.current()).toolBar.findViewById(R.id.mulwindow).performLongClick());
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof TabBarMenuDialog && menu.isShowing());
		menu.findViewById(row).performClick();
		assertFalse(menu.isShowing());
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void longPressOnWindowButtonOpensTheMenuOfTheCurrentPage() throws Exception {
		try (PageServer server = new PageServer()) {
			String url = server.url("/tab.html");
			server.page("/tab.html", "text/html", "<html><head><title>Page Tab</title></head><body>T</body></html>");
			Host.start(url);
			Host.awaitPage(20000);
			BrowserEngine engine = BrowserEngine.getInstance();
			// Kept so the window can be looked up again after the close command.
			int window = Host.current().getWindowType();

			choose(0);
			// Row 0 saves a bookmark named after the page title.
			assertEquals("Page Tab", engine.getBookmarks().findByUrl(url).getName());

			choose(1);
			Intent shortcut = null;
			// Row 1 broadcasts a launcher shortcut install; the last such broadcast is the one
			// checked.
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()))
					shortcut = sent;
			assertNotNull(shortcut);
			assertEquals("Page Tab", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

			choose(2);
			// Row 2 adds data store entries for the URL, which may arrive after the click, so they
			// are polled for up to 2 s.
			assertTrue(Host.idleUntil(() -> {
				List items = engine.getDataStore().findByUrl(url);
				return items != null && !items.isEmpty();
			}, 2000));

			choose(3);
			// Row 3 removes the page's window; the current window type becomes 100 and the button
			// no longer handles the long press.
			assertEquals(null, engine.getWindowManager().getWindow(window));
			assertEquals(100, Host.current().getWindowType());
			assertFalse(((MttBrowserWindow) Host.current()).toolBar.findViewById(R.id.mulwindow).performLongClick());
		}
	}
}
