/*
 * Drives the home screen's grid of link slots under Robolectric. The tests add a link to an empty
 * slot and open it, keep a link whose picture request fails, open, rename and delete a slot from
 * its long-press menu, and add the current page from the browser menu. Before each test,
 * ConfigRequestManager.configServer is pointed at a StandInServer whose request log shows which
 * picture fetches ("config/getImg" plus the page address) were made, and a PageServer serves two
 * titled pages. After each test, the server field is restored and both servers are stopped. The
 * helpers find a slot, fill in the add dialog and click dialog views by their resource text;
 * addLink builds on fillIn and also waits for the picture.
 */
package com.tencent.mtt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.config2.SpeedDialItem;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FastLinksTest {

	/**
	 * Answers the app's config requests for the length of one test and records each request it
	 * gets, which the picture assertions read.
	 */
	private StandInServer standIn;
	private PageServer pages;
	/**
	 * The static server address in force before the test, so that stop can put it back and later
	 * tests are not sent to a stopped server.
	 */
	private String configServer;

	@Before
	public void servers() throws Exception {
		standIn = new StandInServer(0, new Properties());
		configServer = ConfigRequestManager.configServer;
		// Must be set before Host.start so that the config and picture requests of the started app
		// go to standIn.
		ConfigRequestManager.configServer = standIn.address();
		pages = new PageServer();
		pages.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");
		pages.page("/b.html", "text/html", "<html><head><title>Page B</title></head><body>B</body></html>");
	}

	@After
	public void stop() {
		// Restores the shared static field first, so it is put back even if a stop call below
		// throws.
		ConfigRequestManager.configServer = configServer;
		standIn.stop();
		pages.close();
	}

	@Test
	public void anEmptySlotTakesALinkWithItsPictureAndOpensIt() {
		Host.start(null);
		GridLayout grid = Host.find((View) Host.current(), GridLayout.class);
		// The grid holds twelve slots. The first and fourth come filled from the bundled data, so
		// a free slot can only be found from index 4 on.
		assertEquals(12, grid.getChildCount());
		assertEquals("Example", slot(grid, 0).linkData.getTitle());
		assertEquals("Example Weather", slot(grid, 3).linkData.getTitle());
		int free = firstEmpty(grid);
		assertTrue(free >= 4);

		FastLinkItemView item = addLink(grid, free, "Page A", pages.url("/a.html"));
		assertEquals("Page A", BrowserEngine.getInstance().getDataStore().findBySequence(free).getName());
		// The request log proves that adding the link asked the config server for the page's
		// picture, keyed by the page's full address.
		assertTrue(standIn.requests.contains("config/getImg " + pages.url("/a.html")));

		item.performClick();
		// Waits up to 20 seconds for a page to finish loading in a browser window; the tap on the
		// slot must open the stored address.
		BrowserWindow window = Host.awaitPage(20000);
		assertEquals(pages.url("/a.html"), window.getUrl());
		assertEquals("Page A", window.getTitle());
	}

	@Test
	public void aLinkAddedWhileThePictureServerIsDownIsKeptWithoutAPicture() {
		Host.start(null);
		GridLayout grid = Host.find((View) Host.current(), GridLayout.class);
		int free = firstEmpty(grid);
		// With the server stopped before the slot is filled in, the picture fetch cannot succeed,
		// so this test covers the failure path.
		standIn.stop();
		FastLinkItemView item = fillIn(grid, free, "Page A", pages.url("/a.html"));

		// The link must still be stored once capturing ends, but with a null icon because no
		// picture came back.
		assertTrue(Host.idleUntil(() -> !item.capturing && BrowserEngine.getInstance().getDataStore().findBySequence(free) != null, 10000));
		assertEquals("Page A", item.linkData.getTitle());
		assertNull(item.linkData.getIcon());
	}

	@Test
	public void aSlotsMenuOpensItInANewWindowEditsAndDeletesIt() {
		Host.start(null);
		GridLayout grid = Host.find((View) Host.current(), GridLayout.class);
		int free = firstEmpty(grid);
		FastLinkItemView item = addLink(grid, free, "Page A", pages.url("/a.html"));

		item.performLongClick();
		// The long-press dialog's entry for opening the link elsewhere must add a second window
		// holding the link's address.
		click(ShadowDialog.getLatestDialog(), R.string.center_pop_menu_open_back);
		assertTrue(Host.idleUntil(() -> BrowserEngine.getInstance().getWindowManager().getWindowCount() == 2, 5000));
		assertEquals(pages.url("/a.html"), ((BrowserWindow) BrowserEngine.getInstance().getWindowManager().getWindows().get(1)).getUrl());

		// Switches back to the first window and waits for Home before the same slot view is
		// long-pressed again.
		BrowserEngine.getInstance().getWindowManager().showWindow(100);
		Host.idleUntil(() -> Host.current() instanceof Home, 2000);
		item.performLongClick();
		click(ShadowDialog.getLatestDialog(), R.string.edit_bookmark);
		Dialog edit = ShadowDialog.getLatestDialog();
		((TextView) edit.findViewById(R.id.editText_Title)).setText(" ");
		click(edit, R.string.ok);
		// The condition is never true, so this only runs the main looper for 300 ms to let the
		// toast and any store update happen.
		Host.idleUntil(() -> false, 300);
		assertEquals(text(R.string.fastlink_title_null_failed), ShadowToast.getTextOfLatestToast());
		((TextView) edit.findViewById(R.id.editText_Title)).setText("Renamed");
		click(edit, R.string.ok);
		Host.idleUntil(() -> false, 300);
		// The rename must reach both the stored item at this slot's sequence number and the slot's
		// own link data.
		assertEquals("Renamed", BrowserEngine.getInstance().getDataStore().findBySequence(free).getName());
		assertEquals("Renamed", item.linkData.getTitle());

		item.performLongClick();
		click(ShadowDialog.getLatestDialog(), R.string.delete);
		// Deleting empties the view and removes the stored item for the same sequence number.
		assertTrue(item.isEmpty());
		assertNull(BrowserEngine.getInstance().getDataStore().findBySequence(free));
	}

	@Test
	public void theAddToMenuPutsTheCurrentPageInTheFirstEmptySlot() {
		// Starts the app on page B so that the menu's add action has a current page to store.
		Host.start(pages.url("/b.html"));
		BrowserWindow window = Host.awaitPage(20000);
		// The grid is read from the window numbered 100, because the current window is the browser
		// page rather than the grid.
		GridLayout grid = Host.find((View) BrowserEngine.getInstance().getWindowManager().getWindow(100), GridLayout.class);
		int free = firstEmpty(grid);
		window.findViewById(R.id.menu).performClick();
		// Runs the looper so the menu dialog is up before its entry is looked up as the latest
		// dialog.
		Host.idleUntil(() -> false, 300);
		click(ShadowDialog.getLatestDialog(), R.string.menu_addTo);
		click(ShadowDialog.getLatestDialog(), R.string.fast_link);

		// Both the stored item and the picture request are awaited, because the store write and
		// the request to the config server may land at different times.
		assertTrue(Host.idleUntil(() -> BrowserEngine.getInstance().getDataStore().findBySequence(free) != null
				&& standIn.requests.contains("config/getImg " + pages.url("/b.html")), 10000));
		SpeedDialItem stored = BrowserEngine.getInstance().getDataStore().findBySequence(free);
		assertEquals(pages.url("/b.html"), stored.getUrl());
		assertEquals("Page B", stored.getName());
		assertEquals("Page B", slot(grid, free).linkData.getTitle());

		// internat.load_fastlinks shows the stored items again.
		BrowserEngine.getInstance().getDataStore().deleteItem(free);
		// The item is deleted only from the store, so the slot becomes empty only if the broadcast
		// makes the grid reload.
		window.getContext().sendBroadcast(new Intent("internat.load_fastlinks"));
		assertTrue(Host.idleUntil(() -> slot(grid, free).isEmpty(), 2000));
	}

	/** The data of a run is kept across its tests, as the program keeps it across starts. */
	private static int firstEmpty(GridLayout grid) {
		for (int i = 0; i < grid.getChildCount(); i++)
			if (slot(grid, i).isEmpty())
				return i;
		return -1;
	}

	/**
	 * Assumes every child of the grid is a FastLinkItemView; any other child would make the cast
	 * throw.
	 */
	private static FastLinkItemView slot(GridLayout grid, int index) {
		return (FastLinkItemView) grid.getChildAt(index);
	}

	/**
	 * Taps an empty slot and fills in the add dialog.
	 */
	private static FastLinkItemView fillIn(GridLayout grid, int index, String title, String url) {
		// Tapping an empty slot opens the add dialog, read back as the latest dialog that
		// Robolectric has seen.
		FastLinkItemView item = slot(grid, index);
		item.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editText_Title)).setText(title);
		((TextView) dialog.findViewById(R.id.editText_URL)).setText(url);
		// Confirms without waiting, so callers must wait themselves for the store write and the
		// picture.
		click(dialog, R.string.ok);
		return item;
	}

	/**
	 * Adds a link to an empty slot; waits until the slot shows the picture.
	 */
	private static FastLinkItemView addLink(GridLayout grid, int index, String title, String url) {
		FastLinkItemView item = fillIn(grid, index, title, url);
		// Waits up to 10 seconds until capture has ended, a drawable is set and the icon is a
		// Bitmap, so the later assertions see a settled slot.
		assertTrue(Host.idleUntil(() -> !item.capturing && item.getDrawable() != null && item.linkData.getIcon() instanceof Bitmap, 10000));
		assertNotNull(item.thumbnail);
		return item;
	}

	private static String text(int res) {
		// Resolves a string resource through the engine's context, so lookups match the language
		// the dialogs are built with.
		return BrowserEngine.getInstance().getContext().getString(res);
	}

	/**
	 * Clicks the view of the dialog that shows the given text.
	 */
	private static void click(Dialog dialog, int textRes) {
		// Searches the dialog's whole view tree for a view showing the resolved text. The
		// assertion message carries that text, so a failure names the missing label.
		View view = Host.findText(dialog.getWindow().getDecorView(), text(textRes));
		assertNotNull(text(textRes), view);
		view.performClick();
	}
}
