/*
 * Tests the system WebView that is used for the trusted address. openTrusted starts the host
 * there, waits for the controller and returns it; LinkMenuTest reuses it. The first test calls the
 * chrome client directly: a title callback, a full-screen custom view that Html5VideoActivity
 * takes over and closes on back, and a video download that the browser offers to play. The second
 * test feeds page-start callbacks to show that an address off the trusted site moves the window to
 * its own engine.
 */
package com.tencent.mtt.engine.webview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.VideoView;
import android.webkit.WebChromeClient;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.Html5VideoActivity;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SystemWebViewTest {

	// a trusted site (the reserved .example name resolves nowhere)
	static final String TRUSTED = "http://passport.m.browserco.example/login";

	/**
	 * activity is an out parameter: index 0 receives the started MainActivity, so the caller gets
	 * it together with the controller.
	 */
	static BrowserController openTrusted(MainActivity[] activity) {
		activity[0] = Host.start(TRUSTED).get();
		// Both checks are needed, because the window can exist before its browser view is a
		// BrowserController.
		assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow
				&& ((BrowserWindow) Host.current()).getBrowserView() instanceof BrowserController, 5000));
		return (BrowserController) ((BrowserWindow) Host.current()).getBrowserView();
	}

	@Test
	public void trustedSiteOpensInTheSystemWebViewWhoseVideoPlaysFullScreen() throws Exception {
		try (PageServer server = new PageServer()) {
			MainActivity[] activity = new MainActivity[1];
			BrowserController browser = openTrusted(activity);
			BrowserWindow window = (BrowserWindow) Host.current();
			ShadowWebView view = shadowOf(browser.getWebView());
			assertEquals(TRUSTED, view.getLastLoadedUrl());
			// Calling the callback directly only queues the title change, so the test waits for
			// the window to show it.
			view.getWebChromeClient().onReceivedTitle(browser.getWebView(), "Sign in");
			assertTrue(Host.idleUntil(() -> "Sign in".equals(window.getTitle()), 2000));

			// the page's video goes full screen
			FrameLayout frame = new FrameLayout(activity[0]);
			VideoView video = new VideoView(activity[0]);
			// The video is made focusable and given focus inside the frame before the frame is
			// handed over as the custom view.
			video.setFocusable(true);
			video.setFocusableInTouchMode(true);
			frame.addView(video);
			video.requestFocus();
			boolean[] hidden = new boolean[1];
			// The callback sets hidden[0], which later shows whether the player's back key reached
			// the custom view callback.
			view.getWebChromeClient().onShowCustomView(frame, () -> hidden[0] = true);
			Intent started = shadowOf(activity[0]).getNextStartedActivity();
			assertEquals(Html5VideoActivity.class.getName(), started.getComponent().getClassName());
			// The player is built from the very intent that was started, so it receives whatever
			// the browser put in it.
			Html5VideoActivity player = Robolectric.buildActivity(Html5VideoActivity.class, started).setup().get();
			// The video's parent must now be the player's html5video container, which means the
			// frame's content was moved into the player.
			assertSame(player.findViewById(R.id.html5video), video.getParent());
			Host.idleUntil(() -> false, 200);
			// Back is sent as a key-up event; the player must call the hide callback and finish.
			player.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(hidden[0]);
			assertTrue(player.isFinishing());

			// a link to a video file offers to play it
			String clip = server.url("/clip.mp4");
			// The listener is given the video/mp4 type; the options dialog appears later, so the
			// test waits for it.
			view.getDownloadListener().onDownloadStart(clip, "UA", null, "video/mp4", 1000);
			assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttAlertDialog, 2000));
			Dialog options = ShadowDialog.getLatestDialog();
			ListView list = Host.find(options.getWindow().getDecorView(), ListView.class);
			// The first row of the options list must show the video-play string before it is
			// clicked.
			assertNotNull(Host.findText(list.getAdapter().getView(0, null, list), activity[0].getString(R.string.video_play)));
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
			Intent play = shadowOf(activity[0]).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals(clip, play.getDataString());
			assertEquals("video/*", play.getType());
		}
	}

	@Test
	public void pageOffTheTrustedSitesGoesToTheOwnEngine() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			BrowserController browser = openTrusted(new MainActivity[1]);
			BrowserWindow window = (BrowserWindow) Host.current();
			ShadowWebView view = shadowOf(browser.getWebView());
			// The trusted page starts first and the served page second; only the second one is off
			// the trusted site.
			view.getWebViewClient().onPageStarted(browser.getWebView(), TRUSTED, null);
			view.getWebViewClient().onPageStarted(browser.getWebView(), server.url("/b.html"), null);
			assertTrue(Host.idleUntil(() -> "Page B".equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));
			// After the switch, the window's browser view is its own webView field and no longer
			// the controller.
			assertSame(window.webView, window.getBrowserView());
			assertEquals(server.url("/b.html"), window.getUrl());
		}
	}
}
