/*
 * Long-presses a paragraph, chooses "Select text" and drags a finger along the line. It then
 * copies the selection from the popup bar and checks the clipboard. The drag is one gesture of a
 * down, two moves and an up on the web view. The test does not require an exact selection, only
 * that a piece of the paragraph longer than three characters was copied.
 */
package com.tencent.mtt.engine.webview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.SelectWordsView;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextSelectionTest {

	@Test
	public void selectedWordsReachTheClipboard() throws Exception {
		String words = "Some plain words here to select and copy.";
		try (PageServer server = new PageServer()) {
			server.page("/t.html", "text/html", "<html><head><title>T</title></head><body><p>" + words + "</p></body></html>");
			Host.start(server.url("/t.html"));
			BrowserWindow window = Host.awaitPage(20000);
			MttWebView view = window.webView;
			Bounds line = Host.element(window, SelectableText.class, words).copyBounds();
			// y is the vertical middle of the text line; the drag runs 20 pixels below it.
			int y = line.getY() + line.getHeight() / 2;

			ContextMenuTest.longPressAndChoose(window, Host.element(window, SelectableText.class, words), "Select text");
			// The finger goes down at the first words and is drawn along the line; the selection's end is
			// kept a little above the finger.
			long down = SystemClock.uptimeMillis();
			// All events share the down time and advance by 50 ms each, so the view sees one
			// continuous drag from x + 4 to x + 80.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, line.getX() + 4, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, line.getX() + 40, y + 20, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, line.getX() + 80, y + 20, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, line.getX() + 80, y + 20, 0));

			// The copy bar is read as the newest PopupWindow recorded by the application's shadow.
			PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(bar.isShowing());
			Host.findText(bar.getContentView(), "Copy text").performClick();
			ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			String copied = clipboard.getText().toString();
			// The copied text is the failure message. It must be part of the paragraph and longer
			// than three characters.
			assertTrue(copied, copied.length() > 3 && words.contains(copied));
			// Once the text is copied, no SelectWordsView may remain inside the web view.
			assertNull(Host.find(view, SelectWordsView.class));
		}
	}
}
