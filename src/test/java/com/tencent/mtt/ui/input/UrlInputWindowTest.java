package com.tencent.mtt.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlInputWindowTest {

	@Test
	public void typedAddressOpensItsPage() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>Hello</body></html>");
			Host.start(null);
			View bar = ((View) Host.current()).findViewById(R.id.urlinput);
			bar.performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof UrlInputWindow, 5000));
			UrlInputWindow input = (UrlInputWindow) Host.current();
			input.inputView.editText.setText(server.url("/a.html").substring("http://".length()));
			input.inputView.editText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
			BrowserWindow window = Host.awaitPage(20000);
			assertEquals(server.url("/a.html"), window.getUrl());
			assertEquals("Page A", window.getTitle());
		}
	}
}
