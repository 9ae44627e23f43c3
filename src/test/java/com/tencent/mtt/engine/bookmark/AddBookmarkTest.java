/*
 * Adds the current page to bookmarks through the menu's "Add to" and "Bookmarks" entries. It
 * checks the success and already-exists toasts, that a single entry is stored, and that the
 * full-list dialog appears once 500 bookmarks exist. openPage loads one served page and then
 * empties the bookmarks, so each test begins with none.
 */
package com.tencent.mtt.engine.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBookmarkTest {

	static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Menu, "Add to", "Bookmarks": as the user does it. */
	static void addFromMenu(BrowserWindow window) {
		// The short idle after the click lets the menu dialog appear before its entries are
		// clicked by their text.
		window.findViewById(R.id.menu).performClick();
		Host.idleUntil(() -> false, 300);
		Host.clickInLatestDialog(R.string.menu_addTo);
		Host.clickInLatestDialog(R.string.bookmark);
	}

	static BrowserWindow openPage(PageServer server) {
		server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>Hello</body></html>");
		Host.start(server.url("/a.html"));
		BrowserWindow window = Host.awaitPage(20000);
		// the database outlives a test run in this process
		BrowserEngine.getInstance().getBookmarks().clearBookmarks();
		return window;
	}

	@Test
	public void pageIsBookmarkedFromItsAddToMenuOnce() throws Exception {
		try (PageServer server = new PageServer()) {
			BrowserWindow window = openPage(server);
			BookmarkManager bookmarks = BrowserEngine.getInstance().getBookmarks();
			addFromMenu(window);
			// Found by the served URL, which includes the server's port, and named from the page
			// title.
			BookmarkItem item = bookmarks.findByUrl(server.url("/a.html"));
			assertNotNull(item);
			assertEquals("Page A", item.getName());
			assertEquals(getString(R.string.bookmark_add_succeed), ShadowToast.getTextOfLatestToast());

			addFromMenu(window);
			// The second add is refused with a toast and leaves the count at one.
			assertEquals(getString(R.string.bookmark_already_exist), ShadowToast.getTextOfLatestToast());
			assertEquals(1, bookmarks.countBookmarks());
		}
	}

	@Test
	public void fullListTakesNoMore() throws Exception {
		try (PageServer server = new PageServer()) {
			BrowserWindow window = openPage(server);
			BookmarkManager bookmarks = BrowserEngine.getInstance().getBookmarks();
			// Adds 500 entries directly. Their URLs have no port and so differ from the page's
			// URL.
			for (int i = 0; i < 500; i++)
				bookmarks.addBookmark(new BookmarkItem("n" + i, "http://127.0.0.1/" + i));
			addFromMenu(window);
			// The menu add is refused: the count stays 500, and the dialog shown carries the
			// list-full text.
			assertEquals(500, bookmarks.countBookmarks());
			Dialog shown = ShadowDialog.getLatestDialog();
			assertNotNull(Host.findText(shown.getWindow().getDecorView(), getString(R.string.bookmark_full)));
		}
	}
}
