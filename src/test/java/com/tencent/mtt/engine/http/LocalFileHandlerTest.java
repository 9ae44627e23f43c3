package com.tencent.mtt.engine.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.tencent.mtt.Host;
import com.tencent.mtt.app.FormSubmitTest;
import com.tencent.mtt.render.PictureItem;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.io.FileOutputStream;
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
		// The text before the link keeps its trailing space, and the lookup of the "From disk "
		// element below includes that space.
		Files.write(file.toPath(), ("<html><head><title>Local</title></head><body>From disk <a href=\"local2.html\">Next</a>"
				+ "<img src=\"pic.png\" width=\"20\" height=\"20\"></body></html>").getBytes(StandardCharsets.UTF_8));
		Files.write(folder.newFile("local2.html").toPath(), "<html><head><title>Local 2</title></head><body>Second</body></html>".getBytes(StandardCharsets.UTF_8));
		// A real 4x4 PNG written through Bitmap.compress gives the img tag something decodable to
		// load.
		try (FileOutputStream png = new FileOutputStream(folder.newFile("pic.png"))) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		Host.start("file://" + file.getAbsolutePath());
		BrowserWindow window = Host.awaitPage(20000);
		// Waiting for getAutoFillManager to return a value holds the checks back until the web
		// view has been set up for the loaded page.
		assertTrue(Host.idleUntil(() -> window.webView.getAutoFillManager() != null, 10000));
		assertEquals("Local", window.getTitle());
		assertEquals("file://" + file.getAbsolutePath(), window.getUrl());
		assertNotNull(Host.element(window, SelectableText.class, "From disk "));

		// Relative addresses on a local page stay local files.
		PictureItem picture = Host.element(window, PictureItem.class, null);
		assertTrue(Host.idleUntil(() -> picture.image2 != null && !picture.image2.isMissing(), 10000));
		FormSubmitTest.tap(window, Host.element(window, SelectableText.class, "Next"));
		assertTrue(Host.idleUntil(() -> "Local 2".equals(((BrowserWindow) Host.current()).getTitle()), 10000));
		assertEquals("file://" + new File(folder.getRoot(), "local2.html").getAbsolutePath(), ((BrowserWindow) Host.current()).getUrl());
	}
}
