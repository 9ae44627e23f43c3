/*
 * Adds the current page to the home screen through the option menu and captures the
 * install-shortcut broadcast. It then moves to another page and replays the shortcut's intent as a
 * launcher would. Finally it checks that the browser shows the first page again.
 */
package com.tencent.mtt.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.dialog.MttCenterPopMenuWithTitle;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DesktopShortcutTest {

	@Test
	public void launchedShortcutOpensItsPage() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
			ActivityController<MainActivity> controller = Host.start(server.url("/a.html"));
			MainActivity activity = controller.get();
			BrowserWindow window = Host.awaitPage(20000);

			// option menu, "Add to…", "Home screen"
			Host.optionMenu(1);
			// The submenu dialog is polled for, with a 2-second limit.
			assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttCenterPopMenuWithTitle, 2000));
			Dialog addTo = ShadowDialog.getLatestDialog();
			Host.findText(addTo.getWindow().getDecorView(), activity.getString(R.string.desktop_bookmark)).performClick();
			Intent install = null;
			// Keeps the last INSTALL_SHORTCUT broadcast among all those sent so far.
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()))
					install = sent;
			assertNotNull(install);
			// The intent the launcher would fire, carried in the shortcut-intent extra.
			Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

			// Moving to page B first shows that the shortcut, not the window's current state,
			// brings back page A.
			BrowserEngine.getInstance().openUrl(server.url("/b.html"));
			assertTrue(Host.idleUntil(() -> "Page B".equals(window.getTitle()) && !window.isAddressBarLocked(), 20000));

			// the launcher starts the browser with the shortcut's intent
			controller.newIntent(shortcut);
			// Host.current() is read again inside the condition, since the shortcut may bring up a
			// different window.
			assertTrue(Host.idleUntil(() -> Host.current() instanceof BrowserWindow
					&& "Page A".equals(((BrowserWindow) Host.current()).getTitle()), 20000));
			assertEquals(server.url("/a.html"), ((BrowserWindow) Host.current()).getUrl());
		}
	}
}
