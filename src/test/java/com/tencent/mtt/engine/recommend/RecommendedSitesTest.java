/*
 * Opens the URL input window from Home's address bar and checks the list of recommended sites that
 * comes with the program. It checks the list's size, one row's title and address, filtering by
 * typed text, and that a second start shows the same list. openSites and findSites locate the list
 * by its adapter type, not by a view id.
 */
package com.tencent.mtt.engine.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.RecommendSitesAdapter;
import com.tencent.mtt.ui.input.UrlInputWindow;
import com.tencent.mtt.ui.window.MttBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendedSitesTest {

	/** Taps Home's address bar and returns the list of recommended sites of the URL input window. */
	private static ListView openSites() {
		((MttBrowserWindow) Host.current()).findViewById(R.id.urlinput).performClick();
		assertTrue(Host.idleUntil(() -> Host.current() instanceof UrlInputWindow, 5000));
		View content = ((UrlInputWindow) Host.current()).getWindow().getDecorView();
		return findSites(content);
	}

	/**
	 * Depth-first search of the view tree. It checks a view before its children, and the children
	 * in index order. It returns the first ListView whose adapter is a RecommendSitesAdapter, or
	 * null when there is none.
	 */
	private static ListView findSites(View v) {
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof RecommendSitesAdapter)
			return (ListView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView found = findSites(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void bundledSitesAreShownFilteredAndKeptForTheNextStart() {
		Host.start(null);
		ListView list = openSites();
		assertNotNull(list);
		ListAdapter sites = list.getAdapter();
		// Five bundled entries. Row 2, the third, is checked by building its view and reading its
		// title and url text views.
		assertEquals(5, sites.getCount());
		View row = sites.getView(2, null, list);
		assertEquals("Example Mail", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("http://example.com/mail", ((TextView) row.findViewById(R.id.url)).getText().toString());

		// typing completes to the site's address
		Filter filter = ((RecommendSitesAdapter) sites).getFilter();
		// Filtering runs asynchronously, so the count is polled until only the entry matching
		// "Weather" is left.
		filter.filter("Weather");
		assertTrue(Host.idleUntil(() -> sites.getCount() == 1, 2000));
		// convertResultToString gives what the input would be completed to, which is the site's
		// address and not its title.
		assertEquals("http://example.com/weather", filter.convertResultToString(sites.getItem(0)).toString());

		// the next start reads the list saved by the first
		assertTrue(!BrowserEngine.getInstance().getSettings().isFirstImportRecommendSites());
		Host.start(null);
		assertEquals(5, openSites().getAdapter().getCount());
	}
}
