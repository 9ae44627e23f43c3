/*
 * Changes settings through the settings window, tapping rows by index with helpers from
 * SettingsWindowTest, and checks their effect on pages served here. It covers night colour, font
 * size measured by content height, images off shown by missing image requests, cleared history,
 * the data meter, restoring defaults and keeping settings across a restart. Pages a and b each
 * carry long text and one image, so a text size change alters the height and image loading shows
 * up as a request.
 */
package com.tencent.mtt.engine.browser;

import static com.tencent.mtt.engine.browser.SettingsWindowTest.back;
import static com.tencent.mtt.engine.browser.SettingsWindowTest.openSettings;
import static com.tencent.mtt.engine.browser.SettingsWindowTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.stats.PageRecord;
import com.tencent.mtt.engine.stats.StatsCollector;
import com.tencent.mtt.render.ItemSettings;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsEffectTest {

	/**
	 * The sentence, repeated thirty times, wraps over many lines, so a font size change moves the
	 * content height by a clear margin.
	 */
	private static final String TEXT = "<p>" + "Words of text that wrap over many lines of the page. ".repeat(30) + "</p>";

	/**
	 * The image paths are not registered, so their requests get 404 but are still recorded. The
	 * caller closes the server through try-with-resources.
	 */
	private static PageServer pages() throws Exception {
		PageServer server = new PageServer();
		server.page("/a.html", "text/html", "<html><head><title>A</title></head><body>" + TEXT + "<img src=\"/a.png\"></body></html>");
		server.page("/b.html", "text/html", "<html><head><title>B</title></head><body>" + TEXT + "<img src=\"/b.png\"></body></html>");
		return server;
	}

	/**
	 * Waits for the URL to match and the address bar to unlock, then a further 500 ms so that
	 * requests the page makes, such as its image, reach the server before the caller checks.
	 */
	private static BrowserWindow visit(BrowserWindow window, String url) {
		window.loadUrl(url, (byte) 4);
		Host.idleUntil(() -> url.equals(window.getUrl()) && !window.isAddressBarLocked(), 20000);
		Host.idleUntil(() -> false, 500);
		return window;
	}

	private static boolean requested(PageServer server, String path) {
		// Matches the whole URI, so a query string would prevent a match.
		return server.requests.stream().anyMatch(r -> r.uri.equals(path));
	}

	/** The colour the page shows below its text. */
	private static int pageColour(BrowserWindow window) {
		Bitmap bitmap = Bitmap.createBitmap(window.webView.getWidth(), window.webView.getHeight(), Bitmap.Config.ARGB_8888);
		window.webView.draw(new Canvas(bitmap));
		// Samples 3 pixels in from the bottom-right corner.
		return bitmap.getPixel(bitmap.getWidth() - 3, bitmap.getHeight() - 3);
	}

	private static void pressOk(Dialog dialog) {
		Host.findText(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.ok)).performClick();
	}

	private static String shown(View meter, int id) {
		return ((TextView) meter.findViewById(id)).getText().toString();
	}

	private static void closeSettings(SettingsWindow window) {
		// Each nested settings page needs its own back, so back is pressed until another window is
		// current.
		while (Host.current() == window)
			back(window);
	}

	@Test
	public void nightModeRedrawsThePageDark() throws Exception {
		try (PageServer server = pages()) {
			ActivityController<MainActivity> controller = Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The day page is opaque white.
			assertEquals(0xFFFFFFFF, pageColour(window));

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/b.html")));
			intent.putExtra("ENABLE_NIGHTMODE", true);
			// The extra rides on a new intent to the running activity. The 500 ms wait after it
			// lets the switch begin before the next page is awaited.
			controller.newIntent(intent);
			Host.idleUntil(() -> false, 500);
			window = Host.awaitPage(20000);
			assertEquals(R.style.BrowserThemeNight, BrowserEngine.getInstance().getSettings().getCurrentTheme());
			assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.web_page_bkg_night), pageColour(window));
		}
	}

	@Test
	public void aLargerFontSizeMakesThePageTextLarger() throws Exception {
		try (PageServer server = pages()) {
			Host.start(server.url("/a.html"));
			BrowserWindow page = Host.awaitPage(20000);
			SettingsWindow window = openSettings();
			tap(window, 1); // Page view
			tap(window, 2); // Font size
			tap(window, 1); // small
			// The content height at the small size is the baseline. Large must exceed it by more
			// than a quarter: with integer division, a small height of 4000 px needs over 5000 px.
			int small = page.getContentHeight();
			tap(window, 3); // large
			// Large is stored as font size 2.
			assertEquals(2, BrowserEngine.getInstance().getSettings().getFontSize());
			assertTrue(page.getContentHeight() > small * 5 / 4);
		}
	}

	@Test
	public void imagesOffLoadsTheNextPageWithoutImages() throws Exception {
		try (PageServer server = pages()) {
			Host.start(server.url("/a.html"));
			BrowserWindow page = Host.awaitPage(20000);
			// Confirms the image loads by default, so the later absence of b.png shows the
			// setting's effect.
			assertTrue(Host.idleUntil(() -> requested(server, "/a.png"), 5000));
			SettingsWindow window = openSettings();
			tap(window, 1); // Page view
			tap(window, 0); // Load images
			assertFalse(BrowserEngine.getInstance().getSettings().isLoadImage());
			closeSettings(window);

			visit(page, server.url("/b.html"));
			// visit already waited an extra 500 ms, so a request for b.png would have been
			// recorded by now.
			assertFalse(requested(server, "/b.png"));
		}
	}

	@Test
	public void clearHistoryEmptiesTheHistoryList() throws Exception {
		try (PageServer server = pages()) {
			Host.start(server.url("/a.html"));
			visit(Host.awaitPage(20000), server.url("/b.html"));
			// Visiting b after a leaves at least one history entry to clear.
			assertFalse(BrowserEngine.getInstance().getMessageCenter().getGroupedHistory().isEmpty());
			SettingsWindow window = openSettings();
			tap(window, 5); // Privacy
			tap(window, 3); // Clear history
			// Clearing asks for confirmation; the history is empty only after OK.
			pressOk(ShadowDialog.getLatestDialog());
			assertTrue(BrowserEngine.getInstance().getMessageCenter().getGroupedHistory().isEmpty());
		}
	}

	@Test
	public void theFlowMeterShowsTheCountedBytesAndResetsThem() throws Exception {
		Host.start(null);
		// a page of 3 KB counted on a WAP connection (flags 8 to 64)
		StatsCollector stats = AppEngine.getInstance().getStatsMgr();
		PageRecord page = new PageRecord();
		page.url = "http://127.0.0.1/a.html";
		page.bytes = 3072;
		page.networkType = 8;
		stats.record(page);
		// The value read here is compared below with the this_wap field. It is checked as at least
		// 3072, not equal to it, so bytes counted before this record are allowed.
		long wap = stats.getFlow(2);
		assertTrue(wap >= 3072);

		SettingsWindow window = openSettings();
		tap(window, 6); // Data used
		View meter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The meter formats each counter with the same formatSize, so the expected strings are
		// built with it.
		assertEquals(ResourceStrings.formatSize(wap), shown(meter, R.id.this_wap));
		assertEquals(ResourceStrings.formatSize(stats.getTotalFlow(2)), shown(meter, R.id.total_wap));
		assertEquals(ResourceStrings.formatSize(stats.getFlow(4)), shown(meter, R.id.this_wifi));

		// Reset zeroes both the current and the total counter, and the open meter shows the new
		// values.
		Host.findText(meter, RuntimeEnvironment.getApplication().getString(R.string.reset)).performClick();
		assertEquals(0, stats.getFlow(2));
		assertEquals(ResourceStrings.formatSize(0), shown(meter, R.id.this_wap));
		assertEquals(ResourceStrings.formatSize(0), shown(meter, R.id.total_wap));
	}

	@Test
	public void restoringTheDefaultsBringsBackImagesAndTheFontSize() throws Exception {
		try (PageServer server = pages()) {
			Host.start(server.url("/a.html"));
			BrowserWindow page = Host.awaitPage(20000);
			// The height under default settings, which restoring the defaults must bring back
			// exactly.
			int height = page.getContentHeight();
			SettingsWindow window = openSettings();
			tap(window, 1); // Page view
			tap(window, 0); // Load images off
			tap(window, 2); // Font size
			tap(window, 3); // large
			// The two backs leave the font size page and then the page view page, returning to the
			// top list where row 7 is.
			back(window);
			back(window);
			tap(window, 7); // Restore the defaults
			pressOk(ShadowDialog.getLatestDialog());
			Host.idleUntil(() -> false, 500);
			assertTrue(BrowserEngine.getInstance().getSettings().isLoadImage());
			assertEquals(height, page.getContentHeight());
			closeSettings(window);

			visit(page, server.url("/b.html"));
			// After the restore, images are requested again on the next page.
			assertTrue(Host.idleUntil(() -> requested(server, "/b.png"), 5000));
		}
	}

	@Test
	public void settingsAreKeptAfterARestart() throws Exception {
		try (PageServer server = pages()) {
			ActivityController<MainActivity> first = Host.start(server.url("/a.html"));
			Host.awaitPage(20000);
			SettingsWindow window = openSettings();
			tap(window, 1); // Page view
			tap(window, 0); // Load images off
			tap(window, 2); // Font size
			tap(window, 3); // large
			closeSettings(window);
			Intent night = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a.html")));
			night.putExtra("ENABLE_NIGHTMODE", true);
			first.newIntent(night);
			Host.idleUntil(() -> false, 500);
			// Destroys the first activity, so the next start builds a new one.
			first.pause().stop().destroy();
			// a new process starts with the page engine's defaults
			ItemSettings.showPictures = true;
			ItemSettings.textSize = -1;
			WebTheme.themeMode = 0;
			WebTheme.contentBackgroundColor = -1;

			// The statics were reset above, so only the saved settings can bring back images off,
			// large text and the night colour.
			Host.start(server.url("/b.html"));
			BrowserWindow page = Host.awaitPage(20000);
			Host.idleUntil(() -> false, 500);
			assertFalse(requested(server, "/b.png"));
			// The page engine's textSize is 2 again, taken from the saved font size.
			assertEquals(2, ItemSettings.textSize);
			assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.web_page_bkg_night), pageColour(page));
			window = openSettings();
			tap(window, 1); // Page view
			// The tap leaves images on, which shows the restored setting read as off before it.
			tap(window, 0); // Load images on again
			assertTrue(BrowserEngine.getInstance().getSettings().isLoadImage());
		}
	}
}
