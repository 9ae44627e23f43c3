package com.tencent.mtt.engine.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorPageBuilderTest {

	@Test
	public void unreachableHostShowsTheErrorPage() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/x.html";
		Host.start(url);
		BrowserWindow window = Host.awaitPage(30000);
		// Waits up to 30 seconds for the web view's autofill manager, the point the test takes as
		// the error page being in place.
		assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 30000));
		// The connection is refused: the page says so, from the template in assets/error.html.
		String desc = RuntimeEnvironment.getApplication().getString(R.string.error_network_exception_desc);
		assertEquals(desc, window.getTitle());
		assertEquals(url, window.getUrl());
		assertNotNull(Host.element(window, SelectableText.class, "Error code: 2"));
	}
}
