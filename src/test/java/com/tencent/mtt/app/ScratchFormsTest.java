package com.tencent.mtt.app;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchFormsTest {

	static void dump(MttWebView web) {
		AutoFillManager page = web.getAutoFillManager();
		System.out.println("page " + page + " scroll " + (page == null ? 0 : page.getScrollY()));
		if (page == null) return;
		for (LayoutElement e = page.getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode()) {
			Bounds b = e.copyBounds();
			System.out.println(e.getClass().getSimpleName() + " node=" + (e.node == null ? null : e.node.getClass().getSimpleName() + "/" + e.node.type)
					+ " b=" + b.getX() + "," + b.getY() + " " + b.getWidth() + "x" + b.getHeight() + " active=" + e.isActive());
		}
	}

	static void tap(MttWebView web, int x, int y) {
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Host.idleUntil(() -> false, 300);
	}

	static android.widget.Button button(android.view.View v, String text) {
		if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) return (android.widget.Button) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.widget.Button b = button(((android.view.ViewGroup) v).getChildAt(i), text); if (b != null) return b; }
		return null;
	}

	static LayoutElement find(MttWebView web, Class c, int n) {
		for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (c.isInstance(e) && n-- == 0) return e;
		return null;
	}

	static void tapOn(MttWebView web, LayoutElement e) {
		Bounds b = e.copyBounds();
		tap(web, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2 + web.getAutoFillManager().getScrollY());
	}

	static void type(MttWebView web, LayoutElement e, String text) {
		tapOn(web, e);
		android.widget.EditText ed = (android.widget.EditText) web.getChildAt(web.getChildCount() - 1);
		ed.setText(text);
		ed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		Host.idleUntil(() -> false, 200);
	}

	static android.view.View viewWithText(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.view.View b = viewWithText(((android.view.ViewGroup) v).getChildAt(i), text); if (b != null) return b; }
		return null;
	}

	static void longPress(MttWebView web, int x, int y) {
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		Host.idleUntil(() -> false, 1000);
		web.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		Host.idleUntil(() -> false, 200);
	}

	static LayoutElement link(MttWebView web, String text) {
		for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (e instanceof com.tencent.mtt.render.SelectableText && text.equals(((com.tencent.mtt.render.SelectableText) e).text)) return e;
		return null;
	}

	@Test
	public void image() throws Exception {
		try (PageServer server = new PageServer()) {
			android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
			server.bytes("/i.png", "image/png", out.toByteArray());
			server.page("/im.html", "text/html", "<html><head><title>Im</title></head><body><p>Words</p><a href='/big.html'><img src='/i.png' width=40 height=40></a></body></html>");
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			Host.start(server.url("/im.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			Host.idleUntil(() -> false, 1000);
			dump(web);
			LayoutElement pic = find(web, com.tencent.mtt.render.PictureItem.class, 0);
			Bounds b = pic.copyBounds();
			longPress(web, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("menu " + d);
			Host.findText(d.getWindow().getDecorView(), "Copy link").performClick();
			android.content.ClipboardManager cm = (android.content.ClipboardManager) web.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			System.out.println("clip [" + cm.getText() + "]");
			longPress(web, b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			Host.findText(d.getWindow().getDecorView(), "Save image").performClick();
			System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			System.out.println("saved " + java.util.Arrays.toString(com.tencent.mtt.device.StorageHelper.getPictureCollectionDirectory().list()));
			// page menu: page info
			LayoutElement t = link(web, "Words");
			b = t.copyBounds();
			longPress(web, b.getX() + 1, b.getY() + b.getHeight() / 2);
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			Host.findText(d.getWindow().getDecorView(), "Page info").performClick();
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("info " + d + " " + Host.findText(d.getWindow().getDecorView(), server.url("/im.html")));
			Host.findText(d.getWindow().getDecorView(), "Copy address").performClick();
			System.out.println("clip [" + cm.getText() + "]");
			longPress(web, b.getX() + 1, b.getY() + b.getHeight() / 2);
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			Host.findText(d.getWindow().getDecorView(), "Font size").performClick();
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("font " + d);
		}
	}

	@Test
	public void wml() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/w.wml", "text/vnd.wap.wml", "<?xml version='1.0'?><wml><card id='c' title='W'><p>Name <input name='n' value='x'/><anchor>Send<go href='/w' method='post'><postfield name='n' value='$(n)'/><postfield name='k' value='v'/></go></anchor> <anchor>Get<go href='/g'><postfield name='n' value='$(n)'/></go></anchor></p></card></wml>");
			server.page("/w", "text/html", "<html><head><title>Done</title></head><body>ok</body></html>");
			server.page("/g", "text/html", "<html><head><title>Done</title></head><body>ok</body></html>");
			Host.start(server.url("/w.wml"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			type(web, find(web, com.tencent.mtt.render.TextItem.class, 0), "Zed");
			tapOn(web, link(web, "Send"));
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			Host.awaitPage(5000);
			w.webView.goBack();
			Host.idleUntil(() -> false, 500);
			Host.awaitPage(5000);
			dump(web);
			tapOn(web, link(web, "Get"));
			Host.idleUntil(() -> server.requests.size() > 3, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.body());
		}
	}

	@Test
	public void misc() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/m.html", "text/html", "<html><head><title>M</title></head><body><p><a href='tel:555123'>Call</a> <a href='mailto:x@y.z'>Mail</a></p><table border=1><tr><td>a1</td><td>b1</td></tr><tr><td>a2</td><td>b2</td></tr></table><p><a href='/one.html'>One</a></p><p><a href='/two.html'>Two</a></p><a href='/n.html'>Next page</a></body></html>");
			server.page("/one.html", "text/html", "<html><head><title>One</title></head><body>one</body></html>");
			server.page("/two.html", "text/html", "<html><head><title>Two</title></head><body>two</body></html>");
			Host.start(server.url("/m.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			System.out.println("items " + web.getAutoFillManager().getItems());
			tapOn(web, link(web, "Call"));
			android.content.Intent in = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("intent " + in);
			Host.idleUntil(() -> false, 1000);
			System.out.println("url now " + w.getUrl() + " title " + w.getTitle());
			tapOn(web, link(web, "Mail"));
			in = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("intent " + in);
			Host.idleUntil(() -> false, 1000);
			System.out.println("url now " + w.getUrl() + " title " + w.getTitle() + " page " + web.getUrl() + " canBack " + web.canGoBack());
			dump(web);
			web.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_DOWN, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
			System.out.println("cur " + web.getAutoFillManager().getCurrentItem() + " " + (web.getAutoFillManager().getCurrentItem() instanceof com.tencent.mtt.render.SelectableText ? ((com.tencent.mtt.render.SelectableText) web.getAutoFillManager().getCurrentItem()).text : ""));
			for (int k = 0; k < 0; k++) {
			web.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_DOWN, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
			System.out.println("cur " + web.getAutoFillManager().getCurrentItem() + " " + (web.getAutoFillManager().getCurrentItem() instanceof com.tencent.mtt.render.SelectableText ? ((com.tencent.mtt.render.SelectableText) web.getAutoFillManager().getCurrentItem()).text : ""));
			}
			web.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_CENTER, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DPAD_CENTER));
			Host.idleUntil(() -> false, 1000);
			System.out.println("url now " + w.getUrl() + " title " + w.getTitle());
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri);
		}
	}

	@Test
	public void select() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/s.html", "text/html", "<html><body><form action='/go'><select name=size><option value=s>Small</option><option value=m>Medium</option><option value=l>Large</option></select><input type=text name=t value=orig><input type=checkbox name=c value=y><input type=reset value=Reset><input type=submit value=Go></form></body></html>");
			server.page("/go", "text/html", "<html><body>ok</body></html>");
			Host.start(server.url("/s.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			tapOn(web, find(web, com.tencent.mtt.render.OptionGroup.class, 0));
			android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("dialog " + d + " " + d.isShowing());
			org.robolectric.Shadows.shadowOf(d.getListView()).performItemClick(2);
			Host.idleUntil(() -> false, 200);
			System.out.println("dialog after click " + d.isShowing());
			if (d.isShowing()) d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idleUntil(() -> false, 200);
			type(web, find(web, com.tencent.mtt.render.TextItem.class, 0), "changed");
			tapOn(web, find(web, com.tencent.mtt.render.ToggleItem.class, 0));
			System.out.println("value " + ((com.tencent.mtt.render.OptionGroup) find(web, com.tencent.mtt.render.OptionGroup.class, 0)).getValue());
			tapOn(web, find(web, com.tencent.mtt.render.ButtonWidget.class, 0));
			System.out.println("after reset " + ((com.tencent.mtt.render.OptionGroup) find(web, com.tencent.mtt.render.OptionGroup.class, 0)).getValue() + " " + ((com.tencent.mtt.render.TextItem) find(web, com.tencent.mtt.render.TextItem.class, 0)).getValue() + " " + ((com.tencent.mtt.render.ToggleItem) find(web, com.tencent.mtt.render.ToggleItem.class, 0)).checked);
			tapOn(web, find(web, com.tencent.mtt.render.OptionGroup.class, 0));
			d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("dialog2 " + d.isShowing());
			org.robolectric.Shadows.shadowOf(d.getListView()).performItemClick(1);
			Host.idleUntil(() -> false, 200);
			tapOn(web, find(web, com.tencent.mtt.render.ButtonWidget.class, 1));
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri);
		}
	}

	@Test
	public void longpress() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/p.html", "text/html", "<html><head><title>P</title></head><body><p>Some plain words here to select and copy.</p><p><a href='/other.html'>Other page</a></p></body></html>");
			server.page("/other.html", "text/html", "<html><head><title>Other</title></head><body>other</body></html>");
			Host.start(server.url("/p.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			LayoutElement link = null;
			for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode()) if (e instanceof com.tencent.mtt.render.SelectableText && e.isActive()) link = e;
			Bounds b = link.copyBounds();
			longPress(web, b.getX() + 10, b.getY() + b.getHeight() / 2);
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("menu " + d);
			viewWithText(d.getWindow().getDecorView(), "Open in new window").performClick();
			Host.idleUntil(() -> Host.current() != w, 3000);
			BrowserWindow w2 = Host.awaitPage(5000);
			System.out.println("window " + w2.getWindowType() + " " + w2.getUrl() + " was " + w.getWindowType());
			com.tencent.mtt.engine.BrowserEngine.getInstance().getWindowManager().switchToWindow(w.getWindowType());
			Host.idleUntil(() -> false, 300);
			System.out.println("current " + Host.current());
			// page menu on plain text
			com.tencent.mtt.plugin.selection.SegmentList sl = new com.tencent.mtt.plugin.selection.SegmentList(web.getAutoFillManager());
			for (int k = 0; k < sl.segments.size(); k++) {
				com.tencent.mtt.layout.render.TextMeasurer fm = new com.tencent.mtt.layout.render.canvas.FontMeasurer();
				fm.setTextSize(sl.getSegmentWidth(k));
				String tx = sl.getSegmentText(k); int sum = 0; for (char c : tx.toCharArray()) sum += fm.measureWidth(String.valueOf(c));
				System.out.println("seg " + k + " [" + tx + "] rect " + sl.getRect(k).getX() + "," + sl.getRect(k).getY() + " " + sl.getRect(k).getWidth() + "x" + sl.getRect(k).getHeight() + " size " + sl.getSegmentWidth(k) + " whole " + fm.measureWidth(tx) + " sum " + sum);
			}
			LayoutElement text = find(web, com.tencent.mtt.render.SelectableText.class, 0);
			b = text.copyBounds();
			longPress(web, b.getX() + 3, b.getY() + b.getHeight() / 2);
			d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("menu2 " + d + " " + d.isShowing());
			viewWithText(d.getWindow().getDecorView(), "Select text").performClick();
			long t = SystemClock.uptimeMillis();
			int y = b.getY() + b.getHeight() / 2;
			web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.getX() + 3, y, 0));
			web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, b.getX() + 100, y + 20, 0));
			web.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, b.getX() + 200, y + 20, 0));
			web.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, b.getX() + 200, y + 20, 0));
			Host.idleUntil(() -> false, 300);
			android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			System.out.println("popup " + pw + " " + (pw == null ? "" : pw.isShowing()));
			viewWithText(pw.getContentView(), "Copy text").performClick();
			android.content.ClipboardManager cm = (android.content.ClipboardManager) web.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			System.out.println("clip [" + cm.getText() + "]");
			for (int k = 0; k < web.getChildCount(); k++) System.out.println("child " + web.getChildAt(k));
		}
	}

	@Test
	public void multipart() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/u.html", "text/html", "<html><body><form action='/up' method='post' enctype='multipart/form-data'>Note <input type=text name=note value=hi><input type=file name=doc><input type=submit value=Upload></form><a href='/next.html'>Next page</a></body></html>");
			server.page("/up", "text/html", "<html><body>ok</body></html>");
			server.page("/next.html", "text/html", "<html><head><title>N</title></head><body>next</body></html>");
			org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
			java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "notes.txt");
			f.getParentFile().mkdirs();
			java.nio.file.Files.write(f.toPath(), "file body".getBytes());
			System.out.println("state " + android.os.Environment.getExternalStorageState() + " " + f);
			Host.start(server.url("/u.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			tapOn(web, find(web, com.tencent.mtt.render.TextLabelItem.class, 0));
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("dialog " + d);
			android.widget.ListView lv = findList(d.getWindow().getDecorView());
			System.out.println("list " + lv.getAdapter().getCount());
			for (int k = 0; k < lv.getAdapter().getCount(); k++) System.out.println(" item " + lv.getAdapter().getItem(k));
			int k = 0; while (!f.equals(lv.getAdapter().getItem(k))) k++;
			lv.performItemClick(null, k, k);
			Host.idleUntil(() -> false, 300);
			tapOn(web, find(web, com.tencent.mtt.render.ButtonWidget.class, 0));
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.headers.get("Content-type") + "\n" + r.body());
			Host.awaitPage(5000);
			// long press on link
			LayoutElement link = null;
			for (LayoutElement e = web.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode()) if (e instanceof com.tencent.mtt.render.SelectableText && e.isActive()) link = e;
			System.out.println("link " + link);
		}
	}

	static android.widget.ListView findList(android.view.View v) {
		if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.widget.ListView b = findList(((android.view.ViewGroup) v).getChildAt(i)); if (b != null) return b; }
		return null;
	}

	@Test
	public void full() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/l.html", "text/html", "<html><head><title>L</title></head><body><form action=\"/login\" method=\"post\">User name <input type=text name=user value=\"bob\"><br>Password <input type=password name=pass value=\"xy\"><br><input type=checkbox name=keep value=1 checked> Keep me <input type=radio name=r value=a> A <input type=radio name=r value=b checked> B<br><select name=color><option value=red>Red</option><option value=green selected='selected'>Green</option></select><br><textarea name=msg rows=3 cols=20>Hello there</textarea><br><input type=file name=up><br><input type=submit value=\"Login\"> <input type=reset value=\"Reset\"> <button type=submit name=b value=x>Send</button></form><p>Call <a href=\"tel:12345\">us</a> or <a href=\"mailto:a@b.c\">mail</a>. <a href=\"/next.html\">Next page</a></p></body></html>");
			server.page("/login", "text/html", "<html><body>welcome</body></html>");
			Host.start(server.url("/l.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			tapOn(web, find(web, com.tencent.mtt.render.ButtonWidget.class, 0));
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("dialog " + d);
			if (d != null) button(d.getWindow().getDecorView(), "OK").performClick();
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.body());
		}
	}

	@Test
	public void login() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/l.html", "text/html", "<html><head><title>L</title></head><body><form action=\"/login\" method=\"post\">User name <input type=text name=user><br>Password <input type=password name=pass><br><input type=submit value=\"Login\"></form></body></html>");
			server.page("/login", "text/html", "<html><body>welcome</body></html>");
			Host.start(server.url("/l.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			dump(web);
			type(web, find(web, com.tencent.mtt.render.TextItem.class, 0), "alice");
			type(web, find(web, com.tencent.mtt.render.TextItem.class, 1), "s3cret");
			tapOn(web, find(web, com.tencent.mtt.render.ButtonWidget.class, 0));
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			System.out.println("dialog " + d);
			if (d != null) button(d.getWindow().getDecorView(), "OK").performClick();
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.body());
			Host.awaitPage(5000);
			w.loadUrl(server.url("/l.html"), (byte) 0);
			Host.idleUntil(() -> false, 300);
			Host.awaitPage(5000);
			Host.idleUntil(() -> false, 1000);
			dump(web);
			System.out.println("filled " + ((com.tencent.mtt.render.TextItem) find(web, com.tencent.mtt.render.TextItem.class, 0)).getValue() + " / " + ((com.tencent.mtt.render.TextItem) find(web, com.tencent.mtt.render.TextItem.class, 1)).getValue());
		}
	}

	@Test
	public void explore() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/f.html", "text/html", "<html><head><title>F</title></head><body><form action=\"/s\"><input type=text name=q><input type=submit value=Go></form></body></html>\n");
			server.page("/s", "text/html", "<html><body>done</body></html>");
			Host.start(server.url("/f.html"));
			BrowserWindow w = Host.awaitPage(20000);
			MttWebView web = w.webView;
			System.out.println("size " + web.getWidth() + "x" + web.getHeight());
			dump(web);
			tap(web, 50, 20);
			System.out.println("children " + web.getChildCount() + " " + (web.getChildCount() > 0 ? web.getChildAt(0) : null));
			android.widget.EditText ed = (android.widget.EditText) web.getChildAt(0);
			ed.setText("hello world");
			ed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
			Host.idleUntil(() -> false, 300);
			tap(web, 220, 20);
			Host.idleUntil(() -> server.requests.size() > 1, 5000);
			for (PageServer.Request r : server.requests) System.out.println("REQ " + r.method + " " + r.uri + " " + r.body());
		}
	}
}
