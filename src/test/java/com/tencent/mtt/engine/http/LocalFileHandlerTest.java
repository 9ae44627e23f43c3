package com.tencent.mtt.engine.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalFileHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void localFileIsShown() throws Exception {
		File file = folder.newFile("local.html");
		Files.write(file.toPath(), "<html><head><title>Local</title></head><body>From disk</body></html>".getBytes(StandardCharsets.UTF_8));
		Host.start("file://" + file.getAbsolutePath());
		BrowserWindow window = Host.awaitPage(20000);
		assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 10000));
		assertEquals("Local", window.getTitle());
		assertEquals("file://" + file.getAbsolutePath(), window.getUrl());
		assertNotNull(Host.element(window, SelectableText.class, "From disk"));
	}
}
