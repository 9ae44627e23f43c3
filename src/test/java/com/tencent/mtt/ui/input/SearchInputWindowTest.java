/*
 * Checks choosing a search engine. A StandInServer hands out two engines, each given as name,
 * address prefix and kind, and the test waits until the task manager has received the search
 * response. A first search must use the first engine. Picking "Pics" in the engine chooser must
 * set engine index 1 in the settings and close the popup, and the next search window must still
 * use that choice. open taps Home's search button, and search types words and submits them.
 */
package com.tencent.mtt.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchInputWindowTest {

	@Test
	public void aSearchOpensTheChosenEnginesAddressAndTheChoiceIsKept() throws Exception {
		try (PageServer pages = new PageServer()) {
			pages.page("/web", "text/html", "<html><head><title>Web results</title></head><body>W</body></html>");
			pages.page("/pics", "text/html", "<html><head><title>Picture results</title></head><body>P</body></html>");
			Properties settings = new Properties();
			settings.setProperty("search.engines", "Web|" + pages.url("/web?q=") + "|web,Pics|" + pages.url("/pics?q=") + "|images");
			StandInServer standIn = new StandInServer(0, settings);
			String configServer = ConfigRequestManager.configServer;
			try {
				ConfigRequestManager.configServer = standIn.address();
				Host.start(null);
				// The engines come with the config steps.
				assertTrue(Host.idleUntil(() -> AppEngine.getInstance().getTaskMgr().getSearchRsp() != null, 20000));

				search("hello world");
				BrowserWindow window = Host.awaitPage(20000);
				// The space in the words is sent as "+" after the engine's address prefix.
				assertEquals(pages.url("/web?q=hello+world"), window.getUrl());
				assertEquals("Web results", window.getTitle());

				// Returns to window 100 before opening the search window again, because the search
				// left a browser page in front.
				BrowserEngine.getInstance().getWindowManager().showWindow(100);
				SearchInputWindow input = open();
				// The first child of the input line opens the engine chooser as a popup window,
				// which is then read back from the application's shadow.
				input.inputView.inputLine.getChildAt(0).performClick();
				PopupWindow chooser = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				assertTrue(chooser.isShowing());
				((View) Host.findText(chooser.getContentView(), "Pics").getParent().getParent()).performClick();
				assertTrue(!chooser.isShowing());
				// Index 1 is the second engine in the list, counted from zero.
				assertEquals(1, BrowserEngine.getInstance().getSettings().getSearchEngine());
				// Closes the input without searching, so the next search starts from a new window
				// and proves that the choice was stored.
				input.onCancel();

				// The next search window keeps the choice.
				search("cats");
				window = Host.awaitPage(20000);
				assertEquals(pages.url("/pics?q=cats"), window.getUrl());
				assertEquals("Picture results", window.getTitle());
			} finally {
				standIn.stop();
				ConfigRequestManager.configServer = configServer;
			}
		}
	}

	/** Taps Home's search button. */
	private static SearchInputWindow open() {
		// Waits up to 2 seconds for window 100 to be in front, without asserting that it is,
		// before its search button is tapped.
		Host.idleUntil(() -> Host.current().getWindowType() == 100, 2000);
		((View) BrowserEngine.getInstance().getWindowManager().getWindow(100)).findViewById(R.id.searchinput).performClick();
		assertTrue(Host.idleUntil(() -> Host.current() instanceof SearchInputWindow, 5000));
		return (SearchInputWindow) Host.current();
	}

	private static void search(String words) {
		SearchInputWindow input = open();
		input.inputView.editText.setText(words);
		// The search is submitted without waiting; callers wait for the page with Host.awaitPage.
		input.inputView.editText.onEditorAction(EditorInfo.IME_ACTION_GO);
	}
}
