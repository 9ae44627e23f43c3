/*
 * Serves a page that declares a viewport width of 480. It checks that the page scale, and the
 * scale of the text laid out after the tag, both equal the screen's smaller side divided by 480.
 */
package com.tencent.mtt.document.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetaViewportTagTest {

	@Test
	public void viewportWidthSetsThePageScale() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/v.html", "text/html", "<html><head><meta name=\"viewport\" content=\"width=480\"><title>V</title></head>"
					+ "<body>Scaled</body></html>");
			Host.start(server.url("/v.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The manager is polled for rather than read at once after the page is reported.
			assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 10000));
			AutoFillManager page = window.webView.getAutoFillManager();
			// The declared width fits the screen's smaller side; text after the tag is laid out at that scale.
			float scale = Math.min(FontMeasurer.getScreenWidth(), FontMeasurer.getScreenHeight()) / 480f;
			assertTrue(page.isScaleSet());
			// The tolerance of 0.001 allows for float rounding in the scale.
			assertEquals(scale, page.getScale(), 0.001f);
			assertEquals(scale, Host.element(window, SelectableText.class, "Scaled").scale, 0.001f);
		}
	}
}
