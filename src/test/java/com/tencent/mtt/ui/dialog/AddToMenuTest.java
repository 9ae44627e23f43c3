/*
 * Checks each row of the option menu's "Add to…" dialog against a page titled "Page Add". addTo()
 * opens that dialog through option menu entry 1, finds a row by its string resource and expects
 * the dialog to close on the tap. Each row is judged by its effect: the bookmark store, the data
 * store entries for the URL, or the shortcut broadcast sent to the launcher.
 */
package com.tencent.mtt.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToMenuTest {

	/** Option menu, "Add to…", then the row with the given label. */
	private static void addTo(MainActivity activity, int label) {
		Host.optionMenu(1);
		// The wait's result is not asserted; the next lines require the dialog to be showing.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttCenterPopMenuWithTitle, 2000);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// Rows are found by their displayed text, so the label resource must match the text the
		// dialog shows.
		Host.findText(menu.getWindow().getDecorView(), activity.getString(label)).performClick();
		assertFalse(menu.isShowing());
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void eachRowAddsTheCurrentPage() throws Exception {
		try (PageServer server = new PageServer()) {
			String url = server.url("/add.html");
			server.page("/add.html", "text/html", "<html><head><title>Page Add</title></head><body>A</body></html>");
			MainActivity activity = Host.start(url).get();
			Host.awaitPage(20000);
			BrowserEngine engine = BrowserEngine.getInstance();

			addTo(activity, R.string.bookmark);
			assertEquals("Page Add", engine.getBookmarks().findByUrl(url).getName());
			// Counted after the first add, so the second add of the same URL can be shown to
			// change nothing.
			int bookmarks = engine.getBookmarks().countBookmarks();
			addTo(activity, R.string.bookmark);
			// A duplicate shows the already-exists toast instead of adding a second bookmark.
			assertEquals(activity.getString(R.string.bookmark_already_exist), ShadowToast.getTextOfLatestToast());
			assertEquals(bookmarks, engine.getBookmarks().countBookmarks());

			addTo(activity, R.string.fast_link);
			// The fast link row adds data store entries for the URL, polled for up to 2 s.
			assertTrue(Host.idleUntil(() -> {
				List items = engine.getDataStore().findByUrl(url);
				return items != null && !items.isEmpty();
			}, 2000));

			addTo(activity, R.string.desktop_bookmark);
			Intent shortcut = null;
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()))
					shortcut = sent;
			assertNotNull(shortcut);
			assertEquals("Page Add", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			// The shortcut's inner intent must point back at the page URL, alongside the page
			// title as its name.
			assertEquals(url, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
		}
	}
}
