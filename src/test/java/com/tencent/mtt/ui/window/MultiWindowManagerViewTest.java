/*
 * Robolectric tests for the view that manages the open windows, in show mode 0 (cards with
 * snapshots) and mode 1 (a list of titles). twoPages starts page A in the first window, opens page
 * B in a new window, and keeps both windows and the server in fields; each test closes the server
 * in its finally block. open() presses the window button of the current tool bar and finds the
 * view in the root view. With three windows the view has four entries: the window with type 100 at
 * index 0, A at 1, B at 2, and an entry at the end that opens a new window.
 */
package com.tencent.mtt.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowManagerViewTest {

	private PageServer server;
	private BrowserWindow a;
	private BrowserWindow b;

	/** Page A in the window of the VIEW intent, page B in a new window. */
	private WindowManager twoPages(int showMode) throws Exception {
		server = new PageServer();
		server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
		server.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
		Host.start(server.url("/a.html"));
		a = Host.awaitPage(20000);
		// The show mode is set before B is opened, so the manager opened later uses it.
		BrowserEngine.getInstance().getSettings().setMultiWindowShowMode(showMode);
		BrowserEngine.getInstance().openUrlInNewWindow(server.url("/b.html"), (byte) 0, true);
		// The next awaitPage is made only once the new window has become current instead of a.
		Host.idleUntil(() -> Host.current() != a, 2000);
		b = Host.awaitPage(20000);
		return BrowserEngine.getInstance().getWindowManager();
	}

	/** The window button of the current window's tool bar opens the manager. */
	private static MultiWindowManagerView open() {
		MttBrowserWindow current = (MttBrowserWindow) Host.current();
		current.toolBar.findViewById(R.id.mulwindow).performClick();
		MultiWindowManagerView view = Host.find(current.getRootView(), MultiWindowManagerView.class);
		assertTrue(view != null && view.showing);
		return view;
	}

	/**
	 * Runs the main looper and draws the screen at the looper's time as a display would
	 * (Robolectric draws nothing by itself, and the card strip scrolls while it is drawn) until the
	 * condition holds.
	 */
	private static boolean drawUntil(BooleanSupplier condition, long millis) {
		View screen = ((View) Host.current()).getRootView();
		// The bitmap matches the root view's size; Bitmap.createBitmap throws if either size is
		// zero, so the screen must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		return Host.idleUntil(() -> {
			// mDrawingTime sits on the root's attach info, which all attached views of that tree
			// share, so one write sets the time for every card drawn.
			ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			screen.draw(new Canvas(bitmap));
			return condition.getAsBoolean();
		}, millis);
	}

	private static View card(MultiWindowManagerView view, int index, int id) {
		return ((ViewGroup) view.cardContainer.getChildAt(index)).findViewById(id);
	}

	@Test
	public void cardsShowSnapshotsAndSwitchCloseAndOpenWindows() throws Exception {
		WindowManager wm = twoPages(0);
		try {
			MultiWindowManagerView view = open();
			// Four cards for three windows: index 0 for window type 100, 1 for A, 2 for B, and 3
			// for opening a new window.
			assertEquals(4, view.cardContainer.getChildCount());
			// Snapshots load while the strip is drawn, so loadIndex reaching 3 is awaited with
			// drawing before each card's tag is checked.
			assertTrue(drawUntil(() -> view.loadIndex == 3, 3000));
			for (Object card : view.cardList)
				assertTrue(((WindowSnapshot) ((View) card).getTag()).isLoaded());

			card(view, 1, R.id.famebg).performClick();
			// Tapping card 1 switches to A, hides the view and removes it from its parent.
			assertTrue(drawUntil(() -> !view.showing && Host.current() == a, 3000));
			assertNull(view.getParent());

			// Back closes it; the next one still takes taps
			MultiWindowManagerView back = open();
			back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(drawUntil(() -> !back.showing, 3000));

			MultiWindowManagerView again = open();
			card(again, 2, R.id.close).performClick();
			// Closing B's card removes the window while A stays current; the card count is checked
			// only after the animation ends.
			assertTrue(drawUntil(() -> wm.getWindow(b.getWindowType()) == null, 3000));
			assertTrue(Host.current() == a);
			assertTrue(drawUntil(() -> !again.animating, 2000));
			assertEquals(3, again.cardContainer.getChildCount());

			// With B gone there are three cards, so index 2 is now the new-window card.
			View newCard = again.cardContainer.getChildAt(2);
			newCard.findViewById(R.id.famebg).performClick();
			assertTrue(drawUntil(() -> !again.showing, 3000));
			// The three windows are now window type 100, A, and the new one.
			assertEquals(3, wm.getWindowCount());
			assertTrue(Host.current() instanceof BrowserWindow && Host.current() != a);

			MultiWindowManagerView last = open();
			// This button needs no drawing: the view is hidden and all windows but type 100 are
			// closed by the time the click returns.
			last.multiWindowButton.performClick();
			assertFalse(last.showing);
			assertEquals(1, wm.getWindowCount());
			assertEquals(100, Host.current().getWindowType());
		} finally {
			server.close();
		}
	}

	@Test
	public void listShowsTitlesAndSwitchesClosesAndOpensWindows() throws Exception {
		WindowManager wm = twoPages(1);
		try {
			MultiWindowManagerView view = open();
			ListView list = Host.find(view, ListView.class);
			// The rows appear only after the list has been laid out on later looper turns, hence
			// the wait for four children.
			Host.idleUntil(() -> list.getChildCount() == 4, 2000);
			assertEquals("Page A", ((TextView) list.getChildAt(1).findViewById(R.id.TextView01)).getText().toString());
			assertEquals("Page B", ((TextView) list.getChildAt(2).findViewById(R.id.TextView01)).getText().toString());
			// The first row, the window with type 100, has no close button.
			assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.close).getVisibility());

			// Row 1 is A; the view is hidden at once, and the switch to A is checked after idling.
			list.performItemClick(list.getChildAt(1), 1, 1);
			assertFalse(view.showing);
			Host.idleUntil(() -> false, 300);
			assertTrue(Host.current() == a);

			MultiWindowManagerView again = open();
			ListView rows = Host.find(again, ListView.class);
			Host.idleUntil(() -> rows.getChildCount() == 4, 2000);
			rows.getChildAt(2).findViewById(R.id.close).performClick();
			// Closing from a row removes the window as soon as the click returns, while the row
			// count drops on a later looper turn.
			assertNull(wm.getWindow(b.getWindowType()));
			Host.idleUntil(() -> rows.getChildCount() == 3, 2000);
			assertEquals(3, rows.getChildCount());

			// Row 2 is now the entry that opens a new window, bringing the count back to three.
			rows.performItemClick(rows.getChildAt(2), 2, 2);
			Host.idleUntil(() -> false, 300);
			assertEquals(3, wm.getWindowCount());
			assertTrue(Host.current() instanceof BrowserWindow && Host.current() != a);
		} finally {
			server.close();
		}
	}
}
