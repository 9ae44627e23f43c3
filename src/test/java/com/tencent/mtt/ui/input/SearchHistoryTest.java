/*
 * Checks that a search word is kept in the input history and offered again. The test clears the
 * input history, points the search address at a PageServer path and submits a word from the page's
 * search button. The history must then hold exactly that word, and typing its first letters in a
 * newly opened search window must list it first. openSearch opens the search window and waits
 * until it is showing.
 */
package com.tencent.mtt.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.UrlAutoCompleteAdapter.InputHistory;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	@Test
	public void searchedWordsAreKeptAndOfferedAgain() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			server.page("/s", "text/html", "<html><head><title>Found</title></head><body>found</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// the database outlives a test run in this process
			BrowserEngine.getInstance().getMessageCenter().clearInputHistory();

			AutoCompleteEditText field = openSearch(window);
			// the search engine chosen as the window opened, pointed at this machine
			BrowserEngine.getInstance().getSettings().setSearchUrl(server.url("/s?q="));
			field.setText("kittens");
			field.onEditorAction(EditorInfo.IME_ACTION_GO);
			// The test also waits for the address bar to be unlocked, so the load has finished
			// before the history is read.
			assertTrue(Host.idleUntil(() -> server.url("/s?q=kittens").equals(window.getUrl()) && !window.isAddressBarLocked(), 20000));
			List records = BrowserEngine.getInstance().getMessageCenter().getHistoryList();
			// The record stores the typed word where an address would be, not the search address
			// built from it.
			assertEquals(1, records.size());
			assertEquals("kittens", ((HistoryItem) records.get(0)).getUrl());

			AutoCompleteEditText again = openSearch(window);
			again.setText("kit");
			// Suggestions fill in asynchronously, so the test waits until the adapter has at least
			// one item.
			assertTrue(Host.idleUntil(() -> again.adapter.getCount() > 0, 2000));
			assertEquals("kittens", ((InputHistory) again.adapter.getItem(0)).url);
		}
	}

	static AutoCompleteEditText openSearch(BrowserWindow window) {
		// Taps the window's search button and waits up to 5 seconds until a SearchInputWindow is
		// both current and showing.
		window.findViewById(R.id.searchinput).performClick();
		assertTrue(Host.idleUntil(() -> Host.current() instanceof SearchInputWindow && ((SearchInputWindow) Host.current()).isShowing(), 5000));
		return ((SearchInputWindow) Host.current()).inputView.editText;
	}
}
