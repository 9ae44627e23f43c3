package com.tencent.mtt.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

	/** Where the page shows the text: x and y from the page's origin. */
	private static int[] position(BrowserWindow window, String text) {
		int[] at = new int[2];
		for (LayoutElement e = Host.element(window, SelectableText.class, text); e != null; e = (LayoutElement) e.parent) {
			at[0] += e.bounds.origin.x;
			at[1] += e.bounds.origin.y;
		}
		return at;
	}

	/**
	 * A table's rows stand below each other, each row's cells side by side, and what follows the table comes below it.
	 */
	@Test
	public void tableCellsStandInRows() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/t.html", "text/html", "<html><body><table><tr><td>A1</td><td>B1</td></tr>"
					+ "<tr><td>A2 is longer</td><td>B2</td></tr></table><p>after</p></body></html>");
			Host.start(server.url("/t.html"));
			BrowserWindow window = Host.awaitPage(20000);
			int[] a1 = position(window, "A1"), b1 = position(window, "B1"), a2 = position(window, "A2 is longer"),
					b2 = position(window, "B2"), after = position(window, "after");
			assertEquals(a1[1], b1[1]);
			assertEquals(a2[1], b2[1]);
			assertTrue(a2[1] > a1[1]);
			assertEquals(a1[0], a2[0]);
			assertTrue(b1[0] > a1[0]);
			assertTrue(b2[0] > a2[0]);
			assertTrue(after[1] > a2[1]);
		}
	}
}
