package com.tencent.mtt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlugInViewTest {

	/** The plug-in: a view that keeps the url it shows and the events of its host. */
	public static class MoviePlugin extends View {
		final PlugInView host;
		final String url;
		final List<String> events = new ArrayList<String>();

		public MoviePlugin(Context context, PlugInView host, String url) {
			super(context);
			this.host = host;
			this.url = url;
		}

		public void pluginOnEvent(String event, Object arg0, Object arg1) {
			events.add(event + " " + arg0 + " " + arg1);
		}
	}

	@Test
	public void pageObjectIsShownByThePlugInWhichDownloadsAndOpensThroughItsHost() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/p.html", "text/html", "<html><head><title>Movie</title></head><body><p>Top</p>"
					+ "<object data=\"movie.swf\">Get the player</object></body></html>");
			server.page("/movie.swf", "application/x-shockwave-flash", "FWS-movie");
			server.page("/next.html", "text/html", "<html><head><title>Next</title></head><body>N</body></html>");
			Host.start(null);
			// the installed plug-in: its file and main class
			try (FileOutputStream out = new FileOutputStream(StorageHelper.getFlashInfoFile())) {
				out.write(("plugin.apk\n" + MoviePlugin.class.getName() + "\n").getBytes("UTF-8"));
			}
			BrowserEngine.getInstance().openUrl(server.url("/p.html"));
			BrowserWindow window = Host.awaitPage(20000);
			assertTrue(Host.idleUntil(() -> Host.find(window.webView, PlugInView.class) != null, 5000));
			PlugInView view = Host.find(window.webView, PlugInView.class);
			assertSame(window.webView, view.getParent());
			assertTrue(view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0);
			assertEquals(window.getContext().getResources().getColor(R.color.plugin_background_color),
					((ColorDrawable) view.getBackground()).getColor());
			MoviePlugin plugin = Host.find(view, MoviePlugin.class);
			assertNotNull(plugin);
			assertEquals(server.url("/movie.swf"), plugin.url);

			// the night theme reaches the plug-in when the page is laid out again
			BrowserEngine.getInstance().getWindowManager().applyTheme(R.style.BrowserThemeNight);
			window.webView.scrollBy(0, 1);
			assertTrue(Host.idleUntil(() -> plugin.events.contains("NIGHT_MODE true null"), 2000));
			assertEquals(window.getContext().getResources().getColor(R.color.plugin_background_color_night),
					((ColorDrawable) view.getBackground()).getColor());

			// the plug-in has its movie downloaded to a file
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File movie = new File(window.getContext().getFilesDir(), "movie.swf");
			plugin.host.handleMessage("DOWNLOAD_FLASH", server.url("/movie.swf"), movie.getPath(), null);
			assertTrue(plugin.events.toString(), Host.idleUntil(() -> movie.exists(), 20000));
			assertEquals("FWS-movie", new String(Files.readAllBytes(movie.toPath()), "UTF-8"));
			assertTrue(plugin.events.contains("DOWNLOAD_SUCCESS " + server.url("/movie.swf") + " " + movie.getPath()));

			// and opens a url in the window
			plugin.host.handleMessage("OPEN_URL", server.url("/next.html"), "GET", "_self");
			assertTrue(Host.idleUntil(() -> "Next".equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
		}
	}
}
