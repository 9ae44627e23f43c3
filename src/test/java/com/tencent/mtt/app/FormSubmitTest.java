/*
 * Drives HTML and WML forms as a user would: tapping rendered elements, typing into the editor
 * laid over a field, and picking from dialogs. It then checks the exact request the PageServer
 * receives. The nth helper walks the page's layout elements in order to find the nth element of a
 * type, tap touches the middle of its bounds, and type builds on tap. Each test loads a served
 * page, acts on it, then waits until the server has seen two requests: the page itself and the
 * submission.
 */
package com.tencent.mtt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.webview.WebViewEditor;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.render.ButtonWidget;
import com.tencent.mtt.render.FocusItem;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.OptionGroup;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.render.TextItem;
import com.tencent.mtt.render.TextLabelItem;
import com.tencent.mtt.render.WebEditItem;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormSubmitTest {

	/**
	 * Follows nextNode from the root and counts only instances of the type. n is zero-based, so n
	 * = 1 returns the second match. The result is null when there are fewer than n + 1 matches.
	 */
	static <T extends LayoutElement> T nth(BrowserWindow window, Class<T> type, int n) {
		for (LayoutElement e = window.webView.getAutoFillManager().getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (type.isInstance(e) && n-- == 0)
				return type.cast(e);
		return null;
	}

	/** A tap on the middle of a page element, as the finger does it. */
	public static void tap(BrowserWindow window, LayoutElement element) {
		// Adds the manager's scroll offset to the centre's y. For example, a box at y 100 with
		// height 20 and scroll 30 is touched at y 140.
		Bounds box = element.copyBounds();
		Host.touch(window.webView, box.getX() + box.getWidth() / 2,
				box.getY() + box.getHeight() / 2 + window.webView.getAutoFillManager().getScrollY(), 50);
	}

	/** Taps a text field and types text into the edit box laid over it, ending with the keyboard's Done. */
	static void type(BrowserWindow window, LayoutElement field, String text) {
		tap(window, field);
		// The editor is looked up after the tap, since the tap is what lays it over the field.
		WebViewEditor editor = Host.find(window.webView, WebViewEditor.class);
		editor.setText(text);
		editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void getFormSendsTypedTextTheChoicesAndTheSelectedOption() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/f.html", "text/html", "<html><body><form action=\"/search\">Query <input type=text name=q value=shoes>"
					+ "<input type=checkbox name=safe value=on checked> <input type=radio name=lang value=en>"
					+ " <input type=radio name=lang value=de checked> <select name=size><option value=s>Small</option>"
					+ "<option value=m>Medium</option><option value=l>Large</option></select> <textarea name=note rows=2 cols=40></textarea>"
					+ " <input type=reset value=Reset> <input type=submit value=Go></form></body></html>");
			server.page("/search", "text/html", "<html><body>found</body></html>");
			Host.start(server.url("/f.html"));
			BrowserWindow window = Host.awaitPage(20000);

			// The first TextItem is the q input and the first WebEditItem is the textarea. Both
			// are found before any typing.
			TextItem query = nth(window, TextItem.class, 0);
			WebEditItem note = nth(window, WebEditItem.class, 0);
			// two rows high, not forty
			assertTrue(note.getBounds().getHeight() < 10 * query.getBounds().getHeight());
			type(window, query, "junk");
			type(window, note, "junk");
			// ButtonWidget 0 is Reset, the first button in document order. Reset must bring q back
			// to its value attribute and leave the textarea with null text, not an empty string.
			tap(window, nth(window, ButtonWidget.class, 0));
			assertEquals("shoes", query.getValue());
			assertNull(note.getText());

			type(window, query, "red shoes");
			// The tap selects the en radio in place of the checked de, as the expected lang=en
			// shows.
			tap(window, nth(window, FocusItem.class, 0));
			type(window, note, "Hello there");
			tap(window, nth(window, OptionGroup.class, 0));
			// Tapping the select opens a list dialog. Item 2, counted from zero, is Large, hence
			// size=l.
			AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(choices.getListView()).performItemClick(2);
			// ButtonWidget 1 is the Go submit button.
			tap(window, nth(window, ButtonWidget.class, 1));
			// The two requests are the page load and the GET submission. The submit does not
			// complete within the tap, so the test polls.
			assertTrue(Host.idleUntil(() -> server.requests.size() == 2, 5000));
			// Fields come in document order, not the order they were edited, and spaces are
			// encoded as +. Reset and the unnamed submit add nothing.
			assertEquals("/search?q=red+shoes&safe=on&lang=en&size=l&note=Hello+there", server.requests.get(1).uri);
		}
	}

	@Test
	public void multipartFormSendsThePickedFile() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/u.html", "text/html", "<html><body><form action=\"/up\" method=\"post\" enctype=\"multipart/form-data\">"
					+ "Note <input type=text name=note value=hi><input type=file name=doc><input type=submit value=Upload></form></body></html>");
			server.page("/up", "text/html", "<html><body>ok</body></html>");
			// Mounting external storage and writing notes.txt there gives the file picker a file
			// to offer.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
			Host.start(server.url("/u.html"));
			BrowserWindow window = Host.awaitPage(20000);

			// The first TextLabelItem is the file input; tapping it opens the picker dialog.
			tap(window, nth(window, TextLabelItem.class, 0));
			Dialog picker = ShadowDialog.getLatestDialog();
			ListView files = Host.find(picker.getWindow().getDecorView(), ListView.class);
			// The adapter items are File objects, so equality finds the row for this path.
			int row = 0;
			while (!file.equals(files.getAdapter().getItem(row)))
				row++;
			// Passes the row as both position and id, with no view.
			files.performItemClick(null, row, row);
			tap(window, nth(window, ButtonWidget.class, 0));
			assertTrue(Host.idleUntil(() -> server.requests.size() == 2, 5000));

			PageServer.Request post = server.requests.get(1);
			assertEquals("POST", post.method);
			// The boundary after this prefix changes from run to run, so only the prefix is
			// checked.
			assertTrue(post.headers.get("Content-Type").get(0).startsWith("multipart/form-data; boundary="));
			String body = post.body();
			// Passing body as the message prints the whole body if the check fails. Each part's
			// headers end with a blank CRLF line before the value.
			assertTrue(body, body.contains("name=\"note\"\r\n\r\nhi\r\n"));
			assertTrue(body, body.contains("name=\"doc\";filename=\"notes.txt\"\r\nContent-Type: text/plain\r\n\r\nfile body\r\n"));
		}
	}

	@Test
	public void wmlGoPostsItsPostfieldsWithTheTypedValue() throws Exception {
		try (PageServer server = new PageServer()) {
			// The go element posts two postfields. $(n) is WML variable syntax, replaced by the
			// input named n when the form is sent.
			server.page("/w.wml", "text/vnd.wap.wml", "<?xml version=\"1.0\"?><wml><card id=\"c\" title=\"W\"><p>Name"
					+ " <input name=\"n\" value=\"x\"/><anchor>Send<go href=\"/w\" method=\"post\"><postfield name=\"n\""
					+ " value=\"$(n)\"/><postfield name=\"k\" value=\"v\"/></go></anchor></p></card></wml>");
			server.page("/w", "text/html", "<html><body>ok</body></html>");
			Host.start(server.url("/w.wml"));
			BrowserWindow window = Host.awaitPage(20000);

			type(window, nth(window, TextItem.class, 0), "Zed");
			tap(window, Host.element(window, SelectableText.class, "Send"));
			assertTrue(Host.idleUntil(() -> server.requests.size() == 2, 5000));
			assertEquals("POST", server.requests.get(1).method);
			// n carries the typed Zed, not the initial x, so substitution reads the current value.
			// The fields follow the order of the postfield elements.
			assertEquals("n=Zed&k=v", server.requests.get(1).body());
		}
	}
}
