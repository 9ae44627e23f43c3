package com.tencent.mtt.engine.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.webview.PageLayoutTest;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 30000));
		System.out.println("title " + window.webView.getAutoFillManager().getTitle() + " / " + window.getTitle() + " url " + window.getUrl());
		for (com.tencent.mtt.render.LayoutElement e = window.webView.getAutoFillManager().getTree().getRootElement(); e != null; e = (com.tencent.mtt.render.LayoutElement) e.nextNode())
			if (e instanceof SelectableText) System.out.println("text '" + ((SelectableText) e).text + "'");
	}
}
