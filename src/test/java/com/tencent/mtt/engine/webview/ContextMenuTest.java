/*
 * Tests the long-press menus of a page. On a link, the menu opens the target in a background
 * window or a new window; on an image it saves the picture; on text it reaches page info to copy
 * the address. longPressAndChoose does the long press and the menu click in one step and is also
 * used by TextSelectionTest. Each test then waits for the effect the chosen item should have.
 */
package com.tencent.mtt.engine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.PictureItem;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.WindowManager;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

	/** A long press on the middle of a page element, then a click on the menu item called item. */
	static void longPressAndChoose(BrowserWindow window, LayoutElement element, String item) {
		// The touch point is the middle of the element's bounds, with the vertical scroll from
		// getAutoFillManager added to y. A 100 by 20 box at (10, 30) with scroll 0 is pressed at
		// (60, 40). The touch lasts 1000 ms, and the item is then looked up by its text in the
		// newest dialog, so the menu must have opened as a dialog.
		Bounds box = element.copyBounds();
		Host.touch(window.webView, box.getX() + box.getWidth() / 2,
				box.getY() + box.getHeight() / 2 + window.webView.getAutoFillManager().getScrollY(), 1000);
		Host.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
	}

	@Test
	public void longPressOnALinkOpensItInTheBackgroundOrInANewWindow() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>A</title></head><body><p><a href=\"b.html\">To B</a></p></body></html>");
			server.page("/b.html", "text/html", "<html><head><title>B</title></head><body>Page B</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow first = Host.awaitPage(20000);
			WindowManager windows = BrowserEngine.getInstance().getWindowManager();
			// Counted before the first menu, so the check below is relative to however many
			// windows the start created.
			int count = windows.getWindowCount();

			longPressAndChoose(first, Host.element(first, SelectableText.class, "To B"), "Open in background");
			assertTrue(Host.idleUntil(() -> windows.getWindowCount() == count + 1, 5000));
			// Idling another 500 ms with a condition that never holds gives a late window switch
			// time to happen before checking that the first window is still current.
			Host.idleUntil(() -> false, 500);
			assertSame(first, Host.current());

			longPressAndChoose(first, Host.element(first, SelectableText.class, "To B"), "Open in new window");
			assertTrue(Host.idleUntil(() -> Host.current() != first && Host.current() instanceof BrowserWindow
					&& "B".equals(((BrowserWindow) Host.current()).getTitle()), 10000));
			BrowserWindow second = (BrowserWindow) Host.current();
			// The new window's type differs from the first one's. The first window still shows
			// a.html, so the link did not open in place.
			assertNotSame(first.getWindowType(), second.getWindowType());
			assertEquals(server.url("/b.html"), second.getUrl());
			assertEquals(server.url("/a.html"), first.getUrl());
		}
	}

	@Test
	public void imageMenuSavesTheImageAndPageMenuCopiesTheAddress() throws Exception {
		try (PageServer server = new PageServer()) {
			Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG, 100, png);
			server.bytes("/i.png", "image/png", png.toByteArray());
			server.page("/p.html", "text/html", "<html><head><title>P</title></head><body><p>Words</p>"
					+ "<a href=\"big.html\"><img src=\"i.png\" width=40 height=40></a></body></html>");
			// With external storage reported as mounted, saving the image has somewhere to write.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Host.start(server.url("/p.html"));
			BrowserWindow window = Host.awaitPage(20000);
			PictureItem picture = Host.element(window, PictureItem.class, null);
			// Waits until the picture has loaded, so "Save image" has data to save.
			Host.idleUntil(() -> picture.image2 != null && !picture.image2.isMissing(), 5000);

			longPressAndChoose(window, picture, "Save image");
			// Exactly one file is expected in the picture collection directory, which is the saved
			// image.
			assertEquals(1, StorageHelper.getPictureCollectionDirectory().list().length);

			longPressAndChoose(window, Host.element(window, SelectableText.class, "Words"), "Page info");
			// "Page info" opens a second dialog, and its "Copy address" item puts the page's own
			// URL on the clipboard.
			Host.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy address").performClick();
			ClipboardManager clipboard = (ClipboardManager) window.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(server.url("/p.html"), clipboard.getText().toString());
		}
	}
}
