/*
 * Checks that the night-mode extra on a VIEW intent switches the page theme. The background is
 * sampled from a drawing of the web view, and the static WebTheme mode and text colour must follow
 * the day or night colours. open delivers a new intent to the running activity rather than
 * starting another, and the test alternates night and day on the same page.
 */
package com.tencent.mtt.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebThemeTest {

	/**
	 * Draws the web view into a bitmap and samples the pixel centred horizontally, 10 pixels above
	 * the bottom. The short page has no text there, so the pixel shows the background.
	 */
	static int background(BrowserWindow window) {
		Bitmap screen = Bitmap.createBitmap(window.webView.getWidth(), window.webView.getHeight(), Bitmap.Config.ARGB_8888);
		window.webView.draw(new Canvas(screen));
		return screen.getPixel(screen.getWidth() / 2, screen.getHeight() - 10);
	}

	static BrowserWindow open(ActivityController<MainActivity> activity, String url, boolean night) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("ENABLE_NIGHTMODE", night);
		// setClass makes the intent explicit to MainActivity before newIntent delivers it.
		activity.newIntent(intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
		// The condition never holds, so the call runs for its whole 300 ms before awaitPage looks
		// for the new page.
		Host.idleUntil(() -> false, 300);
		return Host.awaitPage(20000);
	}

	@Test
	public void nightThemeAskedByTheLaunchRecoloursThePage() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>A</title></head><body>Some text</body></html>");
			ActivityController<MainActivity> activity = Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			Resources res = RuntimeEnvironment.getApplication().getResources();
			assertEquals(res.getColor(R.color.web_page_bkg_day), background(window));

			BrowserWindow nightWindow = open(activity, server.url("/a.html"), true);
			// Per these checks, themeMode is 2 for night and 1 for day.
			assertEquals(2, WebTheme.themeMode);
			assertEquals(res.getColor(R.color.web_page_bkg_night), background(nightWindow));
			assertEquals(res.getColor(R.color.web_text_night), WebTheme.textColor);

			BrowserWindow dayWindow = open(activity, server.url("/a.html"), false);
			assertEquals(1, WebTheme.themeMode);
			assertEquals(res.getColor(R.color.web_page_bkg_day), background(dayWindow));
			assertEquals(res.getColor(R.color.web_text_day), WebTheme.textColor);
		}
	}
}
