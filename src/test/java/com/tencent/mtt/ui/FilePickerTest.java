/*
 * Checks a page's file input from start to finish. A form page with a file field and a submit
 * button loads, and the test taps the field's layout element, first with no card mounted and then
 * with one. It walks the picker dialog into a folder, picks a file and submits the form. The two
 * helpers find render elements in the page's layout tree and tap them with synthetic touch events.
 * The last check is the multipart body that the local server received.
 */
package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.ButtonWidget;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.TextLabelItem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

	private static LayoutElement element(MttWebView web, Class<?> type) {
		// Walks the layout tree in node order from the root and returns the first element of the
		// given type, or null when there is none yet, which the idle wait in the test relies on.
		for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (type.isInstance(e))
				return e;
		return null;
	}

	private static void tap(MttWebView web, LayoutElement e) {
		Bounds b = e.copyBounds();
		// Taps the centre of the element's bounds, adding the layout's scroll offset to y; for
		// bounds at y 40 with height 20 and a scroll of 0, the tap lands at y 50.
		int x = b.getX() + b.getWidth() / 2, y = b.getY() + b.getHeight() / 2 + web.getAutoFillManager().getScrollY();
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The release comes 50 ms after the press at the same point, then the looper idles 200 ms
		// so the tap's effects show before the caller checks them.
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.idleUntil(() -> false, 200);
	}

	/**
	 * A page's file field opens the picker on the SD card; the chosen file comes back to the field and the
	 * form posts its content.
	 */
	@Test
	public void fileFieldTakesAFileFromThePickerAndTheFormPostsIt() throws Exception {
		try (PageServer server = new PageServer()) {
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/form.html", "text/html", "<html><body><form action='/up' method='post' enctype='multipart/form-data'>"
					+ "<input type=file name=doc><input type=submit value=Send></form></body></html>");
			server.page("/up", "text/html", "<html><body>ok</body></html>");
			File notes = new File(Environment.getExternalStorageDirectory(), "docs/notes.txt");
			notes.getParentFile().mkdirs();
			Files.write(notes.toPath(), "the notes".getBytes());
			// A dot file next to notes.txt; the picker must not list it, which the count of 2
			// below checks.
			Files.write(new File(notes.getParentFile(), ".draft").toPath(), "hidden".getBytes());
			Host.start(server.url("/form.html"));
			MttWebView web = Host.awaitPage(20000).webView;
			assertTrue(Host.idleUntil(() -> element(web, TextLabelItem.class) != null, 5000));
			TextLabelItem field = (TextLabelItem) element(web, TextLabelItem.class);

			// External storage has not been marked as mounted yet, so the tap shows a toast and
			// opens no picker.
			tap(web, field);
			assertEquals("No SD card found. Insert an SD card and try again.", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			tap(web, field);
			Dialog picker = ShadowDialog.getLatestDialog();
			ListView list = Host.find(picker.getWindow().getDecorView(), ListView.class);
			// The picker starts at the card's root, whose first entry is the docs folder.
			assertEquals(notes.getParentFile(), list.getAdapter().getItem(0));
			list.performItemClick(null, 0, 0);
			// Opening docs lists two entries with notes.txt second; .draft is not among them.
			assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 2 && notes.equals(list.getAdapter().getItem(1)), 2000));
			list.performItemClick(null, 1, 1);
			assertFalse(picker.isShowing());
			// Choosing the file closes the picker and sets the field's label to the file's file:
			// URI.
			assertEquals(Uri.fromFile(notes).toString(), field.label);

			tap(web, element(web, ButtonWidget.class));
			assertTrue(Host.idleUntil(() -> server.requests.stream().anyMatch(r -> r.uri.equals("/up")), 5000));
			String body = server.requests.stream().filter(r -> r.uri.equals("/up")).findFirst().get().body();
			// The multipart part must carry the field name doc, the file's base name, a text/plain
			// content type and the file's bytes, separated by CRLFs.
			assertTrue(body, body.contains("name=\"doc\";filename=\"notes.txt\"\r\nContent-Type: text/plain\r\n\r\nthe notes\r\n"));
		}
	}
}
