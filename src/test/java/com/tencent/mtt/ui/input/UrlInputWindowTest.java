/*
 * Checks the address input. A typed address without a scheme opens its page. A page's own address
 * bar shows that page's address and loads a new one in the same window. A blank entry is refused
 * with a toast, and typed commands change settings. The commands either show the saved start page
 * and write it to a file, switch snapshot test mode on and off, or flip logging and the HttpTask
 * header flag. Both flips are done twice so they end as they began. submit opens the input from
 * Home when needed, and shownMessage reads and closes the latest alert.
 */
package com.tencent.mtt.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.base.device.Logger;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.HttpTask;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UrlInputWindowTest {

	@Test
	public void aTypedAddressOpensItsPage() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>Hello</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>Bye</body></html>");
			Host.start(null);
			// Typed without its scheme, as the address bar shows addresses.
			submit(server.url("/a.html").substring("http://".length()));
			BrowserWindow window = Host.awaitPage(20000);
			assertEquals(server.url("/a.html"), window.getUrl());
			assertEquals("Page A", window.getTitle());

			// A page's own address bar offers its address, and the typed one loads in that window.
			window.findViewById(R.id.urlinput).performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof UrlInputWindow, 5000));
			UrlInputWindow input = (UrlInputWindow) Host.current();
			// The page's address bar opens with the current address, shown without its scheme.
			assertEquals(server.url("/a.html").substring("http://".length()), input.inputView.getInputText());
			input.inputView.editText.setText(server.url("/b.html"));
			input.inputView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
			assertTrue(Host.idleUntil(() -> "Page B".equals(window.getTitle()), 20000));
			assertEquals(server.url("/b.html"), window.getUrl());
			// The new address must load in the window that was already there, and that window must
			// be current again.
			assertEquals(window, Host.current());
		}
	}

	@Test
	public void theCommandsDoWhatTheySayAndABlankInputIsRefused() throws Exception {
		Host.start(null);
		UrlInputWindow input = submit("   ");
		// Three spaces count as blank, so an invalid-address toast appears and the input stays
		// open.
		assertEquals(text(R.string.invalidurl), ShadowToast.getTextOfLatestToast());
		assertTrue(input.isShowing());

		StorageHelper.writeStartPage("<div><mttmore showvalue=\"Saved\"/></div>");
		// The command shows the saved start page in an alert and writes it to startpage.txt in a
		// folder named after the app under external storage.
		submit("cmd:LS");
		assertEquals("<div><mttmore showvalue=\"Saved\"/></div>", shownMessage());
		File saved = new File(new File(Environment.getExternalStorageDirectory(), text(R.string.app_name)), "startpage.txt");
		assertEquals("<div><mttmore showvalue=\"Saved\"/></div>", new String(Files.readAllBytes(saved.toPath())));

		// "cmd:st" switches snapshot test mode on and "cmd:sr" switches it off.
		submit("cmd:st");
		assertTrue(BrowserEngine.getInstance().getSettings().isSnapshotWithTestMode());
		submit("cmd:sr");
		assertFalse(BrowserEngine.getInstance().getSettings().isSnapshotWithTestMode());

		// The state is read first, because logging is static and may be on or off from earlier
		// tests.
		boolean logging = Logger.isEnabled();
		submit("*#06#");
		assertEquals(!logging, Logger.isEnabled());
		assertEquals(text(logging ? R.string.close_log_succeed : R.string.open_log_succeed), ShadowToast.getTextOfLatestToast());
		// This code closes the input, so the next submit has to open it again from Home.
		assertTrue(Host.idleUntil(() -> !(Host.current() instanceof UrlInputWindow), 2000));
		submit("*#06#");
		assertEquals(logging, Logger.isEnabled());

		// HttpTask.qUaEnabled is a static flag. Flipping it twice leaves it as it was for later
		// tests.
		boolean header = HttpTask.qUaEnabled;
		submit("*#05#");
		assertEquals(!header, HttpTask.qUaEnabled);
		assertEquals(text(header ? R.string.q_header_closed : R.string.q_header_opened), ShadowToast.getTextOfLatestToast());
		submit("*#05#");
		assertEquals(header, HttpTask.qUaEnabled);
	}

	/**
	 * Taps Home's address bar (unless the URL input is open already), types text and submits it.
	 */
	static UrlInputWindow submit(String text) {
		// Opens the input only when it is not already in front, so refused entries can be retried
		// in the same window.
		if (!(Host.current() instanceof UrlInputWindow))
			open();
		UrlInputWindow input = (UrlInputWindow) Host.current();
		input.inputView.editText.setText(text);
		input.inputView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
		// Runs the looper for 100 ms so the toast, dialog or page load started by the entry can
		// begin. The input is returned even if it has closed.
		Host.idleUntil(() -> false, 100);
		return input;
	}

	/** Taps Home's address bar. */
	static void open() {
		((View) BrowserEngine.getInstance().getWindowManager().getWindow(100)).findViewById(R.id.urlinput).performClick();
		assertTrue(Host.idleUntil(() -> Host.current() instanceof UrlInputWindow, 5000));
	}

	private static String shownMessage() {
		// Reads the latest alert that Robolectric has seen, so the command must have shown one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
		// Closes the alert so it does not stay over the windows the next commands use.
		dialog.dismiss();
		return message;
	}

	private static String text(int res) {
		return BrowserEngine.getInstance().getContext().getString(res);
	}
}
