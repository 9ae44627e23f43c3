package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.TextLabelItem;
import com.tencent.mtt.ui.window.BrowserWindow;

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
		for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (type.isInstance(e))
				return e;
		return null;
	}

	private static void tap(MttWebView web, LayoutElement e) {
		Bounds b = e.copyBounds();
		int x = b.getX() + b.getWidth() / 2, y = b.getY() + b.getHeight() / 2 + web.getAutoFillManager().getScrollY();
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void fileFieldTakesAFileFromThePickerAndTheFormPostsIt() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/form.html", "text/html", "<html><body><form action='/up' method='post' enctype='multipart/form-data'>"
					+ "<input type=file name=doc><input type=submit value=Send></form></body></html>");
			server.page("/up", "text/html", "<html><head><title>Got it</title></head><body>ok</body></html>");
			File docs = new File(Environment.getExternalStorageDirectory(), "docs");
			docs.mkdirs();
			File notes = new File(docs, "notes.txt");
			Files.write(notes.toPath(), "the notes".getBytes());
			Host.start(server.url("/form.html"));
			MttWebView web = Host.awaitPage(20000).webView;
			LayoutElement field = element(web, TextLabelItem.class);

			tap(web, field);
			System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " dialog " + ShadowDialog.getLatestDialog());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			tap(web, field);
			ListView list = Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
			for (int k = 0; k < list.getAdapter().getCount(); k++) System.out.println(" item " + list.getAdapter().getItem(k));
			list.performItemClick(null, 0, 0);
			Host.idleUntil(() -> false, 300);
			for (int k = 0; k < list.getAdapter().getCount(); k++) System.out.println(" item " + list.getAdapter().getItem(k));
			list.performItemClick(null, 1, 1);
			Host.idleUntil(() -> false, 300);
			System.out.println("label " + ((TextLabelItem) field).label + " showing " + ShadowDialog.getLatestDialog().isShowing());
			tap(web, element(web, com.tencent.mtt.render.ButtonWidget.class));
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.headers.get("Content-type") + "\n" + r.body());
		}
	}
}
