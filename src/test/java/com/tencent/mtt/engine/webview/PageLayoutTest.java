/*
 * Renders served pages and checks both the layout elements built from the HTML and the pixels
 * drawn by the web view. The first test covers a style block, a style attribute, a linked
 * stylesheet, bold text, a link and an image. The second checks a form whose submit button sits
 * beside a text field. Each test waits for the parts that arrive later, then draws the view into a
 * bitmap of its own size and reads pixels at element bounds.
 */
package com.tencent.mtt.engine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.ButtonWidget;
import com.tencent.mtt.render.PictureItem;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.render.TextItem;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLayoutTest {

	/**
	 * Returns an 8 by 8 PNG filled with color, given as ARGB; png(0xffff0000) is opaque red.
	 */
	static byte[] png(int color) {
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void textLinksImagesAndStylesAreLaidOutAndDrawn() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>A</title><style>.red { color: #ff0000 }</style>"
					+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"s.css\"></head><body>"
					+ "<p class=\"red\">Red</p><p style=\"color: #0000ff\">Blue <b>bold</b></p><p class=\"green\">Green</p>"
					+ "<a href=\"b.html\">Link</a><img src=\"i.png\" width=\"40\" height=\"40\"></body></html>");
			server.page("/s.css", "text/css", ".green { color: #00a000 }");
			server.bytes("/i.png", "image/png", png(0xffff0000));
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The stylesheet and the image come on their own requests after the page. So the test
			// waits until the green from s.css is applied and the image has loaded. This wait's
			// result is not asserted; the checks below fail instead if it times out.
			Host.idleUntil(() -> Host.element(window, SelectableText.class, "Green").textColor == 0x00a000
					&& Host.element(window, PictureItem.class, null).image2 != null
					&& !Host.element(window, PictureItem.class, null).image2.isMissing(), 10000);

			// textColor holds the colour without an alpha byte, so #ff0000 compares as 0xff0000.
			// The drawn pixel checked below includes alpha, as 0xffff0000.
			assertEquals(0xff0000, Host.element(window, SelectableText.class, "Red").textColor);
			assertEquals(0x0000ff, Host.element(window, SelectableText.class, "Blue ").textColor);
			assertTrue(Host.element(window, SelectableText.class, "bold").margins.isBold());
			assertEquals(0x00a000, Host.element(window, SelectableText.class, "Green").textColor);
			assertTrue(Host.element(window, SelectableText.class, "Link").highlighted);
			PictureItem image = Host.element(window, PictureItem.class, null);
			assertNotNull(image.image2.getBitmap());

			// Drawn as the view draws it: the image's middle is red.
			Bitmap screen = Bitmap.createBitmap(window.webView.getWidth(), window.webView.getHeight(), Bitmap.Config.ARGB_8888);
			window.webView.draw(new Canvas(screen));
			Bounds box = image.copyBounds();
			// The middle of a 40 by 40 box at (0, 100) is pixel (20, 120), where the red image is
			// drawn.
			assertEquals(0xffff0000, screen.getPixel(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2));
		}
	}

	@Test
	public void buttonBesideFieldIsDrawnOnTheFieldsLine() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/f.html", "text/html", "<html><body><p>mid</p><form action=\"/s\"><input type=\"text\" name=\"q\" value=\"abc\">"
					+ "<input type=\"submit\" value=\"Go2\"></form><p>end</p></body></html>");
			Host.start(server.url("/f.html"));
			BrowserWindow window = Host.awaitPage(20000);
			Host.idleUntil(() -> Host.element(window, ButtonWidget.class, null) != null, 10000);
			Bounds field = Host.element(window, TextItem.class, null).copyBounds();
			Bounds button = Host.element(window, ButtonWidget.class, null).copyBounds();
			// The button must start at or beyond the field's right edge, and its top must be above
			// the field's bottom, so both share a line.
			assertTrue(button.getX() >= field.getRight() && button.getY() < field.getY() + field.getHeight());

			// Drawn where it was laid out, not shifted by its form's place on the page.
			Bitmap screen = Bitmap.createBitmap(window.webView.getWidth(), window.webView.getHeight(), Bitmap.Config.ARGB_8888);
			window.webView.draw(new Canvas(screen));
			// The pixel 4 right and 6 down from the button's corner must not be opaque white,
			// which shows the button was painted where it was laid out.
			assertTrue(screen.getPixel(button.getX() + 4, button.getY() + 6) != 0xffffffff);
		}
	}
}
