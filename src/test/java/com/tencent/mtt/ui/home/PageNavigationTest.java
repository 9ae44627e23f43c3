/*
 * Checks the navigation page of Home, which shows folders of links taken from a start page. The
 * first start shows the bundled folders, because the StandInServer's start-page file does not
 * exist yet. The test then writes that file, starts again so the config steps can save it (awaited
 * through StorageHelper.readStartPage), and starts a third time to see the server's folders. A tap
 * on a link inside a folder must open its page. folders walks the view tree for HomeFoldView
 * instances, and tap turns a text offset into touch coordinates.
 */
package com.tencent.mtt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageNavigationTest {

	@Test
	public void theStartPageFromTheServerShowsItsFoldersAndALinkOpensItsPage() throws Exception {
		try (PageServer pages = new PageServer()) {
			pages.page("/local.html", "text/html", "<html><head><title>Local</title></head><body>L</body></html>");
			// A file name made unique by the nano time means leftovers from other runs cannot be
			// read as the server's start page.
			File startPage = new File(System.getProperty("java.io.tmpdir"), "startpage-" + System.nanoTime() + ".xml");
			Properties settings = new Properties();
			settings.setProperty("startpage", startPage.getPath());
			StandInServer standIn = new StandInServer(0, settings);
			String configServer = ConfigRequestManager.configServer;
			try {
				ConfigRequestManager.configServer = standIn.address();
				// The server has no start page yet: the bundled one shows.
				Host.start(null);
				assertEquals(List.of("Portals", "News", "Tools"), folderTitles());
				HomeFoldView news = folders().get(1);
				// The News folder starts closed, and a tap on its header opens its body with two
				// children, the second of which holds the Finance links.
				assertEquals(View.GONE, news.body.getVisibility());
				news.header.performClick();
				assertEquals(View.VISIBLE, news.body.getVisibility());
				assertEquals(2, news.body.getChildCount());
				assertTrue(((TextView) news.body.getChildAt(1)).getText().toString().contains("Finance"));

				// The server's start page is saved by the config steps and shown from the next start on.
				Files.write(startPage.toPath(), ("<div><mttmore showvalue=\"Portals\" type=\"0\" defaultopen=\"true\">"
						+ "<a href=\"http://example.com/\">Example</a><br/></mttmore>"
						+ "<mttmore showvalue=\"Local\" type=\"0\" defaultopen=\"false\">"
						+ "<a href=\"" + pages.url("/other.html") + "\">Other</a><a href=\"" + pages.url("/local.html") + "\">Local page</a><br/>"
						+ "</mttmore></div>").getBytes(StandardCharsets.UTF_8));
				// This start only fetches and saves the file. The wait checks that the saved copy
				// contains the local page's address before the next start reads it.
				Host.start(null);
				assertTrue(Host.idleUntil(() -> StorageHelper.readStartPage() != null
						&& StorageHelper.readStartPage().contains("local.html"), 20000));
				Host.start(null);
				assertEquals(List.of("Portals", "Local"), folderTitles());

				HomeFoldView local = folders().get(1);
				local.header.performClick();
				Host.idleUntil(() -> false, 200);
				// The Local folder's first child is one line holding both links, so the tap must
				// land on the second link's text.
				tap((LinkTextView) local.body.getChildAt(0), "Local page");
				BrowserWindow window = Host.awaitPage(20000);
				assertEquals(pages.url("/local.html"), window.getUrl());
				assertEquals("Local", window.getTitle());
			} finally {
				standIn.stop();
				ConfigRequestManager.configServer = configServer;
				// Deleting the temporary file keeps later runs from finding a start page on disk.
				startPage.delete();
			}
		}
	}

	private static List<HomeFoldView> folders() {
		// Starts from the first PageNavigation under the current window and collects its folders
		// in depth-first order, which is the order the titles are compared in.
		PageNavigation navigation = Host.find((View) Host.current(), PageNavigation.class);
		List<HomeFoldView> out = new ArrayList<HomeFoldView>();
		collect(navigation, out);
		return out;
	}

	private static List<String> folderTitles() {
		List<String> titles = new ArrayList<String>();
		for (HomeFoldView fold : folders())
			titles.add(fold.header.getText().toString());
		return titles;
	}

	private static void collect(View view, List<HomeFoldView> out) {
		// Does not look inside a HomeFoldView, so folders nested in another folder are not
		// collected.
		if (view instanceof HomeFoldView)
			out.add((HomeFoldView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Taps the middle of the first occurrence of text in the line of links. */
	static void tap(TextView line, String text) {
		Layout layout = line.getLayout();
		assertNotNull(layout);
		// Aims at the middle character of the text. For "Local page" (10 characters) at index 6,
		// the offset is 6 + 5 = 11.
		int offset = line.getText().toString().indexOf(text) + text.length() / 2;
		int lineNo = layout.getLineForOffset(offset);
		// Layout positions are relative to the text area, so the view's total left and top padding
		// are added to get view coordinates.
		float x = layout.getPrimaryHorizontal(offset) + line.getTotalPaddingLeft();
		// The vertical position is the middle of the line that holds the offset.
		float y = (layout.getLineTop(lineNo) + layout.getLineBottom(lineNo)) / 2f + line.getTotalPaddingTop();
		long t = SystemClock.uptimeMillis();
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A press and a release at the same point 50 ms apart make a tap, so whatever link span
		// covers that character handles it.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
