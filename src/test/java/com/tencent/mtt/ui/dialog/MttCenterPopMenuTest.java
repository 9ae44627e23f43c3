/*
 * Checks two rows of the menu that a long press on a loaded page opens. pageMenu() holds a touch
 * at (20, 20) on the web view until the centre menu shows and releases it 800 ms after the press.
 * It then taps the row with the given label and expects the menu to close. One pass picks a font
 * size and the other opens page info and copies the link.
 */
package com.tencent.mtt.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MttCenterPopMenuTest {

	/** A long press on the page opens its centre menu; the row with the given label is tapped. */
	private static void pageMenu(MainActivity activity, BrowserWindow window, int label) {
		long now = SystemClock.uptimeMillis();
		// Only the press is sent at first; the menu has to appear while the touch is still held.
		window.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		// Waits up to 3 s for the long press to open a showing centre menu; the result is checked
		// after the release instead.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttCenterPopMenu
				&& ShadowDialog.getLatestDialog().isShowing(), 3000);
		// The release keeps the press time as its down time, with an event time 800 ms later, at
		// the same point.
		window.webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 20, 20, 0));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MttCenterPopMenu && menu.isShowing());
		Host.findText(menu.getWindow().getDecorView(), activity.getString(label)).performClick();
		assertFalse(menu.isShowing());
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void pageLongPressMenuReachesFontSizeAndPageInfo() throws Exception {
		try (PageServer server = new PageServer()) {
			String url = server.url("/menu.html");
			server.page("/menu.html", "text/html", "<html><head><title>Page Menu</title></head><body>Some text on the page</body></html>");
			MainActivity activity = Host.start(url).get();
			BrowserWindow window = Host.awaitPage(20000);

			pageMenu(activity, window, R.string.center_pop_menu_set_font);
			Dialog sizes = ShadowDialog.getLatestDialog();
			assertTrue(sizes instanceof FontSizeMenu && sizes.isShowing());
			// The size buttons are found by Integer tags; tag 3 must close the dialog and leave
			// the stored font size at 2.
			sizes.getWindow().getDecorView().findViewWithTag(Integer.valueOf(3)).performClick();
			assertFalse(sizes.isShowing());
			assertTrue(Host.idleUntil(() -> BrowserEngine.getInstance().getSettings().getFontSize() == 2, 2000));

			pageMenu(activity, window, R.string.center_pop_menu_page_info);
			Dialog info = ShadowDialog.getLatestDialog();
			assertTrue(info instanceof MttAlertDialog && info.isShowing());
			View body = info.getWindow().getDecorView();
			// Page info is an alert dialog that shows the page title.
			assertTrue(Host.findText(body, "Page Menu") != null);
			Host.findText(body, activity.getString(R.string.link_copy)).performClick();
			assertFalse(info.isShowing());
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copy link closes the dialog and puts the page URL on the system clipboard.
			assertEquals(url, clipboard.getText().toString());
		}
	}
}
