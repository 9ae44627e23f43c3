/*
 * Checks that an object element on a page is shown by a PlugInView inside the window's own web
 * view, with the plug-in class named in an info file in the plug-ins directory. The plug-in's text
 * first starts with the movie address and later reports the downloaded file's path and size. The
 * view's background and the plug-in's text color follow the night theme after a relayout, and
 * handleMessage with OPEN_URL loads a page in the same window.
 */
package com.tencent.mtt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.stub.StandInPlugin;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlugInViewTest {

	@Test
	public void pageObjectIsShownByThePlugInWhichDownloadsAndOpensThroughItsHost() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/p.html", "text/html", "<html><head><title>Movie</title></head><body><p>Top</p>"
					+ "<object data=\"movie.swf\">Get the player</object></body></html>");
			server.page("/movie.swf", "application/x-shockwave-flash", "FWS-movie");
			server.page("/next.html", "text/html", "<html><head><title>Next</title></head><body>N</body></html>");
			Host.start(null);
			// External storage is reported mounted before the plug-ins directory is used.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// the stand-in plug-in installed as the README says
			File info = new File(StorageHelper.getPluginsDirectory(), "flash/flash.inf");
			info.getParentFile().mkdirs();
			// The info file holds a jar name line and then the class name line, written as UTF-8.
			Files.write(info.toPath(), ("standin.jar\n" + StandInPlugin.class.getName() + "\n").getBytes("UTF-8"));
			BrowserEngine.getInstance().openUrl(server.url("/p.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The plug-in view exists only once the page is laid out, so the test polls for it for
			// up to 5 s.
			assertTrue(Host.idleUntil(() -> Host.find(window.webView, PlugInView.class) != null, 5000));
			PlugInView view = Host.find(window.webView, PlugInView.class);
			assertSame(window.webView, view.getParent());
			// Positive width and height mean that the object got its size from the page layout.
			assertTrue(view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0);
			assertEquals(window.getContext().getResources().getColor(R.color.plugin_background_color),
					((ColorDrawable) view.getBackground()).getColor());
			StandInPlugin plugin = Host.find(view, StandInPlugin.class);
			assertNotNull(plugin);
			assertTrue(plugin.getText().toString().startsWith(server.url("/movie.swf")));

			// the plug-in has its movie downloaded through the program's downloads
			File movie = new File(window.getContext().getFilesDir(), "movie.swf");
			// "FWS-movie" is 9 bytes in UTF-8, which is the size the plug-in must report once the
			// file is in the files directory.
			assertTrue(Host.idleUntil(() -> plugin.getText().toString().contains(movie.getPath() + ", 9 bytes"), 20000));
			assertEquals("FWS-movie", new String(Files.readAllBytes(movie.toPath()), "UTF-8"));

			// the night theme reaches the plug-in when the page is laid out again
			int day = plugin.getCurrentTextColor();
			BrowserEngine.getInstance().getWindowManager().applyTheme(R.style.BrowserThemeNight);
			// A one-pixel scroll forces the relayout through which the theme reaches the plug-in.
			window.webView.scrollBy(0, 1);
			assertTrue(Host.idleUntil(() -> plugin.getCurrentTextColor() != day, 2000));
			assertEquals(window.getContext().getResources().getColor(R.color.plugin_background_color_night),
					((ColorDrawable) view.getBackground()).getColor());

			// and opens a url in the window
			view.handleMessage("OPEN_URL", server.url("/next.html"), "GET", "_self");
			assertTrue(Host.idleUntil(() -> "Next".equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
		}
	}
}
