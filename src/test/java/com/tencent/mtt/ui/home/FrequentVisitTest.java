/*
 * Checks the most-visited list on the third page of Home. The test loads one page once at start
 * and another three times through openUrlInTab, waiting each time until the history's visit count
 * for that address rises. The check covers the list order, the picture's proportions, opening an
 * entry with a tap, and a delete from the long-press menu that removes the address from both the
 * list and recent history. visits and item read the history records and the list rows by address,
 * and indexOf gives a row's position in its parent.
 */
package com.tencent.mtt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryItem;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrequentVisitTest {

	@Test
	public void theMostVisitedPagesAreListedOpenedAndDeleted() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Often</title></head><body>A</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Seldom</title></head><body>B</body></html>");
			String often = server.url("/a.html"), seldom = server.url("/b.html");
			// The start page gets one visit and the other address three, so the second should rank
			// first.
			Host.start(seldom);
			BrowserWindow window = Host.awaitPage(20000);
			for (int i = 0; i < 3; i++)
				visit(often);

			window.findViewById(R.id.home).performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof Home, 5000));
			Home home = (Home) Host.current();
			HomeWorkspace workspace = Host.find(home, HomeWorkspace.class);
			// Screen 2 is the third page of the workspace, which the test casts to FrequentVisit.
			workspace.snapToScreen(2);
			FrequentVisit page = (FrequentVisit) workspace.getCurrentPage();
			// The list may fill in after the page is shown, so the test waits until the
			// less-visited entry appears, which implies both are there.
			Host.idleUntil(() -> item(page, seldom) != null, 2000);
			FrequentVisitItem first = item(page, often), second = item(page, seldom);
			assertEquals("Often", first.getText().toString());
			// The row shows the page's picture, three quarters as high as wide.
			Bitmap picture = ((BitmapDrawable) first.getCompoundDrawables()[0]).getBitmap();
			// Integer arithmetic: a picture 120 wide must be 90 high (120 * 3 / 4).
			assertEquals(picture.getWidth() * 3 / 4, picture.getHeight());
			// A lower child index means the more-visited page is listed above the other one.
			assertTrue(indexOf(first) < indexOf(second));

			second.performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow
					&& seldom.equals(((BrowserWindow) Host.current()).getUrl()), 5000));

			// Returns to window 100 and waits for Home before long-pressing a row, because the tap
			// above replaced Home with a browser window.
			BrowserEngine.getInstance().getWindowManager().showWindow(100);
			Host.idleUntil(() -> Host.current() instanceof Home, 2000);
			item(page, often).performLongClick();
			View delete = Host.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
					home.getResources().getString(R.string.delete));
			delete.performClick();
			// After the delete, the row for the often-visited page must be gone while the other
			// row stays.
			assertNull(item(page, often));
			assertNotNull(item(page, seldom));
			// The delete must also remove every history record with that address from the last 100
			// entries, not just the row.
			for (Object o : BrowserEngine.getInstance().getMessageCenter().getRecent(100))
				assertTrue(!often.equals(((HistoryItem) o).getUrl()));
		}
	}

	/** Loads url in the current window and waits for its visit to be counted. */
	private static void visit(String url) {
		// Reads the count before loading, so the wait below ends on this visit and not on an
		// earlier one.
		int before = visits(url);
		BrowserEngine.getInstance().openUrlInTab(url, (byte) 4);
		assertTrue(Host.idleUntil(() -> visits(url) > before, 10000));
	}

	private static int visits(String url) {
		// Looks at up to 100 recent history records. The count of the first record with a matching
		// address is returned, or 0 if none matches.
		List recent = BrowserEngine.getInstance().getMessageCenter().getRecent(100);
		for (Object o : recent)
			if (url.equals(((HistoryItem) o).getUrl()))
				return ((HistoryItem) o).getVisitCount();
		return 0;
	}

	private static FrequentVisitItem item(FrequentVisit page, String url) {
		// Uses the first LinearLayout found under the page and treats each of its children as a
		// FrequentVisitItem. The result is null when no row's visit record has the address.
		LinearLayout list = Host.find(page, LinearLayout.class);
		for (int i = 0; i < list.getChildCount(); i++)
			if (url.equals(((FrequentVisitItem) list.getChildAt(i)).visitRecord.getUrl()))
				return (FrequentVisitItem) list.getChildAt(i);
		return null;
	}

	private static int indexOf(View item) {
		return ((LinearLayout) item.getParent()).indexOfChild(item);
	}
}
