/*
 * Checks the option menu opened from the tool bar's menu button and from the menu key. choose()
 * opens the menu, taps the view whose id is the entry index and waits for the menu to go. The test
 * then checks what each entry opened: a function window for entries 0, 2 and 3, a titled centre
 * menu for entry 1 and an alert dialog for entry 4. Each function window is closed before the next
 * entry, so the page window's tool bar can be reached again.
 */
package com.tencent.mtt.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.MttBrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {

	private static OptionMenu openFromToolBar() {
		((MttBrowserWindow) Host.current()).toolBar.findViewById(R.id.menu).performClick();
		// The wait's outcome is not asserted; the cast below fails if some other dialog is the
		// latest.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionMenu && ShadowDialog.getLatestDialog().isShowing(), 2000);
		return (OptionMenu) ShadowDialog.getLatestDialog();
	}

	/** Opens the menu from the tool bar, taps the entry and waits for the menu to slide out. */
	private static void choose(int entry) {
		OptionMenu menu = openFromToolBar();
		assertTrue(menu.isShowing());
		menu.findViewById(entry).performClick();
		// The menu slides out, so it may still be showing just after the click and is polled for
		// up to 2 s.
		assertTrue(Host.idleUntil(() -> !menu.isShowing(), 2000));
	}

	private static void closeFunctionWindow(int id) {
		BrowserEngine.getInstance().getWindowManager().closeWindow(id);
		// Closes the window by its id, then waits up to 2 s for the current window type to exceed
		// 100; the wait's result is not asserted.
		Host.idleUntil(() -> Host.current().getWindowType() > 100, 2000);
	}

	@Test
	public void menuButtonOpensTheMenuAndEachEntryReachesItsAction() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
			Host.start(server.url("/a.html"));
			Host.awaitPage(20000);

			choose(0);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 1, 2000));
			closeFunctionWindow(1);

			choose(1);
			assertTrue(ShadowDialog.getLatestDialog() instanceof MttCenterPopMenuWithTitle);
			// Dismissed directly so the next choose() opens a new menu.
			ShadowDialog.getLatestDialog().dismiss();

			choose(2);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 2000));
			closeFunctionWindow(15);

			choose(3);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 3, 2000));
			closeFunctionWindow(3);

			choose(4);
			Dialog confirm = ShadowDialog.getLatestDialog();
			// Left open, so the test ends with the quit confirmation showing.
			assertTrue(confirm instanceof MttAlertDialog && confirm.isShowing());
		}
	}

	@Test
	public void menuKeyOpensTheMenuAndClosesIt() {
		MainActivity activity = Host.start(null).get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionMenu, 2000);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof OptionMenu && menu.isShowing());
		// Opening the menu leaves the current window, of type 100, in place.
		assertEquals(100, Host.current().getWindowType());

		// The menu key sent to the open menu closes it without finishing the activity.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(Host.idleUntil(() -> !menu.isShowing(), 2000));
		assertFalse(activity.isFinishing());
	}
}
