/*
 * Tests the long-press menu of the system WebView path. The shadow AnsweringWebView answers the
 * browser's link and image questions from its static fields, and longPress drives one menu choice
 * end to end. The test checks the clipboard after each copy item, checks that a press on no link
 * opens no menu, and checks that the open item loads the link into the window. The static fields
 * are shared by the whole run, so they must be set before the first long press.
 */
package com.tencent.mtt.engine.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LinkMenuTest.AnsweringWebView.class)
public class LinkMenuTest {

	/**
	 * A WebView that answers the questions about the pressed link or image as the platform's does.
	 */
	@Implements(WebView.class)
	public static class AnsweringWebView extends ShadowWebView {
		/**
		 * Static so the test can set them before any shadow instance exists; both request methods
		 * below read them.
		 */
		static String href;
		static String title;
		static String image;

		@Implementation
		protected void requestFocusNodeHref(Message msg) {
			// Fills the bundle keys "url", "title" and "src", then sends the message back to its
			// target handler, so the browser's reply path runs as it would with a platform
			// WebView.
			msg.getData().putString("url", href);
			msg.getData().putString("title", title);
			msg.getData().putString("src", image);
			msg.sendToTarget();
		}

		@Implementation
		protected void requestImageRef(Message msg) {
			// For an image only the image address is returned, under "url".
			msg.getData().putString("url", image);
			msg.sendToTarget();
		}
	}

	/**
	 * Sets the hit test result before the click because the menu's contents depend on its type;
	 * item is a string resource id looked up as text in the menu's views.
	 */
	private static void longPress(BrowserController browser, int type, String extra, MainActivity activity, int item) {
		shadowOf(browser.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
		assertTrue(browser.getWebView().performLongClick());
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MttCenterPopMenu && menu.isShowing());
		// An image menu must not offer the copy-word item; this is checked before any click.
		if (type == WebView.HitTestResult.IMAGE_TYPE)
			assertNull(Host.findText(menu.getWindow().getDecorView(), activity.getString(R.string.center_pop_menu_copy_word)));
		Host.findText(menu.getWindow().getDecorView(), activity.getString(item)).performClick();
		// Idles 200 ms on a condition that never holds, so the click's queued work, such as the
		// clipboard write or the load, runs before the caller asserts.
		Host.idleUntil(() -> false, 200);
	}

	@Test
	public void linkMenuCopiesAddressAndTitleAndOpensTheLink() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/c.html", "text/html", "<html><head><title>Page C</title></head><body>C</body></html>");
			MainActivity[] activity = new MainActivity[1];
			// A trusted address makes the window use BrowserController with the shadowed WebView;
			// openTrusted fills activity[0].
			BrowserController browser = SystemWebViewTest.openTrusted(activity);
			ClipboardManager clipboard = (ClipboardManager) activity[0].getSystemService(Context.CLIPBOARD_SERVICE);
			AnsweringWebView.href = server.url("/c.html");
			AnsweringWebView.title = "Read more";
			AnsweringWebView.image = server.url("/pic.png");

			// Copy-link on an anchor puts href on the clipboard, copy-word puts the title "Read
			// more", and copy-link on an image puts the image address.
			longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, AnsweringWebView.href, activity[0], R.string.center_pop_menu_copy_link);
			assertEquals(AnsweringWebView.href, clipboard.getText().toString());
			longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, AnsweringWebView.href, activity[0], R.string.center_pop_menu_copy_word);
			assertEquals("Read more", clipboard.getText().toString());
			longPress(browser, WebView.HitTestResult.IMAGE_TYPE, AnsweringWebView.image, activity[0], R.string.center_pop_menu_copy_link);
			assertEquals(AnsweringWebView.image, clipboard.getText().toString());

			// elsewhere on the page a long press is no menu
			shadowOf(browser.getWebView()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
			// Kept for an identity check: a menu opened by this press would make getLatestDialog
			// return a different object.
			Dialog last = ShadowDialog.getLatestDialog();
			browser.getWebView().performLongClick();
			assertTrue(last == ShadowDialog.getLatestDialog());

			BrowserWindow window = (BrowserWindow) Host.current();
			longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, AnsweringWebView.href, activity[0], R.string.open);
			// The served page's title together with an unlocked address bar marks the end of the
			// load.
			assertTrue(Host.idleUntil(() -> "Page C".equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
			assertEquals(AnsweringWebView.href, window.getUrl());
		}
	}
}
