/*
 * Checks the address suggestions of the URL input. The test visits one page, bookmarks another on
 * the same server, and types the server's host and port without a scheme. The popup must then list
 * the visited address before the bookmarked one, and choosing the visited entry must open its
 * page. urls reads the adapter's InputHistory items and strips the scheme for comparison.
 */
package com.tencent.mtt.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.UrlAutoCompleteAdapter;
import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoCompleteEditTextTest {

	@Test
	public void aPrefixOfAVisitedOrBookmarkedAddressSuggestsItAndTheChoiceOpensIt() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/visited.html", "text/html", "<html><head><title>Visited</title></head><body>V</body></html>");
			server.page("/kept.html", "text/html", "<html><head><title>Kept</title></head><body>K</body></html>");
			Host.start(server.url("/visited.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// Adding a bookmark without visiting it makes the second suggestion come only from
			// bookmarks.
			BrowserEngine.getInstance().addBookmark("Kept", server.url("/kept.html"), false);
			window.findViewById(R.id.home).performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof Home, 5000));

			UrlInputWindowTest.open();
			UrlInputWindow input = (UrlInputWindow) Host.current();
			// The system gives the shown window the focus.
			input.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
			AutoCompleteEditText edit = input.inputView.editText;
			String prefix = server.url("/").substring("http://".length());
			edit.setText(prefix);
			assertTrue(Host.idleUntil(() -> edit.popup.isShowing(), 5000));
			ListView list = (ListView) edit.popup.getContentView();
			// Order matters: the visited address is expected before the bookmarked one.
			assertEquals(List.of(prefix + "visited.html", prefix + "kept.html"), urls(list));

			int visited = urls(list).indexOf(prefix + "visited.html");
			// Builds the row's view through the adapter and passes the index as both position and
			// id, just as a real tap on the row would.
			list.performItemClick(list.getAdapter().getView(visited, null, list), visited, visited);
			assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow, 5000));
			assertEquals(server.url("/visited.html"), Host.awaitPage(20000).getUrl());
		}
	}

	/** The suggestions' addresses (without their scheme, as they are shown). */
	private static List<String> urls(ListView list) {
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			urls.add(((UrlAutoCompleteAdapter.InputHistory) list.getAdapter().getItem(i)).url.replaceFirst("^http://", ""));
		return urls;
	}
}
