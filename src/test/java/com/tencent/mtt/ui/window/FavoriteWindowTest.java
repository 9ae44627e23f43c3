/*
 * Robolectric tests that drive the favorites window through its own controls, with pages served by
 * a local PageServer. The bookmark test stores two entries and then lists, filters, edits, deletes
 * and opens them. The history test records two visits and one entry dated five days back, then
 * checks the grouping by day, filters, deletes, opens and clears. openFavorites reaches the window
 * through the menu dialog and fetches it as window 1 of the window manager. The long-press helpers
 * build a row from the adapter and call the list's long-click listener directly, so no touch
 * events are involved.
 */
package com.tencent.mtt.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.bookmark.BookmarkManager;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.engine.history.HistoryManager;
import com.tencent.mtt.ui.MttListView;
import com.tencent.mtt.ui.favorite.HistoryExpandAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteWindowTest {

	static FavoriteWindow openFavorites(BrowserWindow window) {
		// The idle after the menu click gives the menu time to show its dialog before the bookmark
		// entry is clicked in it; the favorites window is then taken by the fixed window id 1 and
		// cast, so a different window there would fail with a ClassCastException.
		window.findViewById(R.id.menu).performClick();
		Host.idleUntil(() -> false, 300);
		Host.clickInLatestDialog(R.string.bookmark);
		return (FavoriteWindow) BrowserEngine.getInstance().getWindowManager().getWindow(1);
	}

	static void longPress(FavoriteWindow favorites, int position) {
		MttListView list = favorites.bookmarkList;
		// The row comes from the adapter's getView rather than from a laid-out child, so it exists
		// even if the list has not been drawn yet.
		View row = favorites.bookmarkAdapter.getView(position, null, list);
		// The list position is passed as both position and id, which matches a plain adapter whose
		// id is its index.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void bookmarkIsListedEditedDeletedAndOpened() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			BookmarkManager bookmarks = BrowserEngine.getInstance().getBookmarks();
			// the database outlives a test run in this process
			bookmarks.clearBookmarks();
			// The list shows the newest bookmark first, so after adding B and then C it reads [C,
			// B]: position 1 below is Page B.
			BrowserEngine.getInstance().addBookmark("Page B", server.url("/b.html"), false);
			BrowserEngine.getInstance().addBookmark("Page C", server.url("/c.html"), false);

			FavoriteWindow favorites = openFavorites(window);
			assertTrue(favorites.isShowing());
			assertEquals(2, favorites.bookmarkAdapter.getCount());
			View row = favorites.bookmarkAdapter.getView(1, null, favorites.bookmarkList);
			assertEquals("Page B", ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(server.url("/b.html"), ((TextView) row.findViewById(R.id.url)).getText().toString());

			// filter
			favorites.bookmarkList.setFilterText("c.html");
			// The filter is applied on later looper turns, so the count has to be awaited;
			// "c.html" matches only Page C's address, leaving one row.
			Host.idleUntil(() -> favorites.bookmarkAdapter.getCount() == 1, 2000);
			assertEquals("Page C", ((BookmarkItem) favorites.bookmarkAdapter.getItem(0)).getName());
			favorites.bookmarkList.clearTextFilter();
			Host.idleUntil(() -> favorites.bookmarkAdapter.getCount() == 2, 2000);

			// edit: the name changes, the address stays
			longPress(favorites, 1);
			Host.clickInLatestDialog(R.string.edit_bookmark);
			Dialog edit = ShadowDialog.getLatestDialog();
			((EditText) edit.findViewById(R.id.editText_Title)).setText("Bee");
			Host.clickInLatestDialog(R.string.ok);
			// Looking up by the unchanged URL proves both halves: the entry is still found at
			// b.html and its name is now Bee.
			assertEquals("Bee", bookmarks.findByUrl(server.url("/b.html")).getName());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bookmark_edit_succeed),
					ShadowToast.getTextOfLatestToast());
			// Still two entries, so the edit replaced Page B instead of adding a copy next to it.
			assertEquals(2, bookmarks.countBookmarks());
			// the edited bookmark is stored again, so it comes first
			assertEquals("Bee", ((BookmarkItem) favorites.bookmarkAdapter.getItem(0)).getName());

			// delete
			longPress(favorites, 1);
			// After the edit the list is [Bee, C], so position 1 is now Page C, which is why its
			// URL is the one expected to be gone.
			Host.clickInLatestDialog(R.string.delete);
			assertEquals(1, favorites.bookmarkAdapter.getCount());
			assertNull(bookmarks.findByUrl(server.url("/c.html")));
			assertEquals("Bee", ((BookmarkItem) favorites.bookmarkAdapter.getItem(0)).getName());
			// a filter after the changes sees the list as it now is
			favorites.bookmarkList.setFilterText("html");
			// Every remaining address contains "html", so a filter working on the old data would
			// show two rows instead of one.
			Host.idleUntil(() -> false, 1000);
			assertEquals(1, favorites.bookmarkAdapter.getCount());
			assertEquals("Bee", ((BookmarkItem) favorites.bookmarkAdapter.getItem(0)).getName());
			favorites.bookmarkList.clearTextFilter();
			Host.idleUntil(() -> false, 1000);

			// open
			favorites.bookmarkList.performItemClick(row, 0, 0);
			// The click uses position 0, which now holds Bee, the bookmark of b.html; the row view
			// passed with it is the stale one built before the edit. Opening a bookmark closes the
			// favorites window.
			Host.idleUntil(() -> !favorites.isShowing(), 2000);
			BrowserWindow opened = Host.awaitPage(20000);
			assertEquals(server.url("/b.html"), opened.getUrl());
			// The title comes from the page itself, Page B, not from the bookmark's edited name
			// Bee.
			assertEquals("Page B", opened.getTitle());
		}
	}

	@Test
	public void historyIsListedByDayOpenedDeletedAndCleared() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			HistoryManager history = BrowserEngine.getInstance().getMessageCenter();
			// the database outlives a test run in this process
			history.clearAll();
			// B is visited before A, so A is the newer entry and is expected first in today's
			// group below.
			visit(window, server.url("/b.html"), "Page B");
			visit(window, server.url("/a.html"), "Page A");
			HistoryItem old = new HistoryItem("Old page", server.url("/old.html"));
			// 5 × 24 × 3600 × 1000 = 432,000,000 ms, five days back, which falls in the earlier
			// group; the 1000L makes the product long, although this value would also fit in an
			// int.
			old.setTimestamp(System.currentTimeMillis() - 5 * 24 * 3600 * 1000L);
			history.addHistory(old);

			FavoriteWindow favorites = openFavorites(window);
			// The second tab button switches the window to its history list.
			favorites.secondTabButton.performClick();
			HistoryExpandAdapter list = favorites.historyAdapter;
			assertEquals(2, list.getGroupCount());
			assertEquals(getString(R.string.history_today), groupTitle(favorites, 0));
			assertEquals(getString(R.string.history_earlier), groupTitle(favorites, 1));
			assertEquals(2, list.getChildrenCount(0));
			assertEquals("Page A", ((HistoryItem) list.getChild(0, 0)).getName());
			assertEquals("Page B", ((HistoryItem) list.getChild(0, 1)).getName());
			assertEquals("Old page", ((HistoryItem) list.getChild(1, 0)).getName());

			// filter, then delete the one row found
			favorites.historyList.setFilterText("old");
			// The filter "old" empties today's group but keeps it as a group, so the old page
			// stays at group 1, child 0.
			Host.idleUntil(() -> list.getChildrenCount(0) == 0, 2000);
			assertEquals("Old page", ((HistoryItem) list.getChild(1, 0)).getName());
			longPressChild(favorites, 1, 0);
			Host.clickInLatestDialog(R.string.delete);
			// Deleting the only entry of the earlier group removes that group, and the store keeps
			// the two visits.
			assertEquals(1, list.getGroupCount());
			assertEquals(2, history.getHistoryCount());
			// Filtering for "old" again still gives one group, so the deleted entry does not come
			// back from data held by the filter.
			favorites.historyList.setFilterText("old");
			Host.idleUntil(() -> false, 1000);
			assertEquals(1, list.getGroupCount());
			favorites.historyList.clearTextFilter();
			Host.idleUntil(() -> false, 1000);

			// open
			favorites.historyList.performItemClick(null, 2, list.getCombinedChildId(0, list.getChildId(0, 1)));
			// The click above names Page B, child 1 of group 0, by its combined id. Opening it
			// closes the favorites window and loads the page in the existing browser window.
			Host.idleUntil(() -> !favorites.isShowing(), 2000);
			// The load counts as done only when the URL matches and the address bar is no longer
			// locked.
			assertTrue(Host.idleUntil(() -> server.url("/b.html").equals(window.getUrl()) && !window.isAddressBarLocked(), 20000));
			assertEquals("Page B", ((BrowserWindow) Host.current()).getTitle());

			// clear all
			BrowserEngine.getInstance().getWindowManager().showWindow(1);
			FavoriteWindow again = (FavoriteWindow) BrowserEngine.getInstance().getWindowManager().getWindow(1);
			Host.idleUntil(() -> false, 300);
			again.secondTabButton.performClick();
			// On the history tab the action button clears all entries only after its dialog is
			// confirmed with OK, which also shows a toast.
			again.actionButton.performClick();
			Host.clickInLatestDialog(R.string.ok);
			assertEquals(0, again.historyAdapter.getGroupCount());
			assertEquals(0, history.getHistoryCount());
			assertEquals(getString(R.string.history_clear_done), ShadowToast.getTextOfLatestToast());
		}
	}

	static void visit(BrowserWindow window, String url, String title) {
		// The byte argument 4 is passed to loadUrl as it stands; the wait requires URL, title and
		// an unlocked address bar, and the assertTrue turns a 20 s timeout into a test failure.
		window.loadUrl(url, (byte) 4);
		assertTrue(Host.idleUntil(() -> url.equals(window.getUrl()) && title.equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
	}

	static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String groupTitle(FavoriteWindow favorites, int group) {
		// The group header is built through the adapter's getGroupView, so its title can be read
		// without the list being laid out.
		View header = favorites.historyAdapter.getGroupView(group, true, null, favorites.historyList);
		return ((TextView) header.findViewById(R.id.title)).getText().toString();
	}

	static void longPressChild(FavoriteWindow favorites, int group, int child) {
		HistoryExpandAdapter list = favorites.historyAdapter;
		View row = list.getChildView(group, child, false, null, favorites.historyList);
		// The long-click gets position 0 and identifies the row only by the combined id built from
		// its group and child ids.
		long id = list.getCombinedChildId(list.getGroupId(group), list.getChildId(group, child));
		favorites.historyList.getOnItemLongClickListener().onItemLongClick(favorites.historyList, row, 0, id);
		Host.idleUntil(() -> false, 300);
	}
}
