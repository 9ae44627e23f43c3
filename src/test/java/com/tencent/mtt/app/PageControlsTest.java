/*
 * Checks link handling and a collapsible section on served pages. D-pad keys move the focus, tel:
 * and mailto: links start dialer and mail activities, and a "Next page" link is recognised. An
 * mttmore block opens and closes on taps. Key events go straight to the web view's onKeyDown, taps
 * reuse FormSubmitTest.tap, and started activities are read from Robolectric's shadow application.
 */
package com.tencent.mtt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.render.CheckItem;
import com.tencent.mtt.render.ItemEntry;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageControlsTest {

	static void key(BrowserWindow window, int code) {
		// Sends only the down event; no up event follows.
		window.webView.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void keysMoveTheFocusPhoneAndMailLinksGoToTheirAppsAndTheNextPageLinkIsFound() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/m.html", "text/html", "<html><head><title>M</title></head><body><p><a href=\"one.html\">One</a></p>"
					+ "<p><a href=\"two.html\">Two</a></p><p><a href=\"tel:555123\">Call</a> <a href=\"mailto:info@example.com\">Mail</a></p>"
					+ "<p><a href=\"m2.html\">Next page</a></p></body></html>");
			server.page("/m2.html", "text/html", "<html><head><title>M2</title></head><body>page 2</body></html>");
			Host.start(server.url("/m.html"));
			BrowserWindow window = Host.awaitPage(20000);
			AutoFillManager page = window.webView.getAutoFillManager();

			SelectableText next = Host.element(window, SelectableText.class, "Next page");
			// The page's item list holds exactly one entry, and that entry's parent is the "Next
			// page" link.
			assertEquals(1, page.getItems().size());
			assertSame(next, ((ItemEntry) page.getItems().get(0)).getParent());

			FormSubmitTest.tap(window, Host.element(window, SelectableText.class, "Call"));
			// getNextStartedActivity removes the oldest pending started intent, so each tap is
			// checked against its own intent.
			Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:555123", dial.getDataString());
			FormSubmitTest.tap(window, Host.element(window, SelectableText.class, "Mail"));
			Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertEquals("mailto:info@example.com", mail.getDataString());

			// The focus starts on Mail, the last link tapped. Left moves it to Call on the same
			// line, and Down then moves it to the next-page link below.
			key(window, KeyEvent.KEYCODE_DPAD_LEFT);
			assertSame(Host.element(window, SelectableText.class, "Call"), page.getCurrentItem());
			key(window, KeyEvent.KEYCODE_DPAD_DOWN);
			assertSame(next, page.getCurrentItem());
			key(window, KeyEvent.KEYCODE_DPAD_CENTER);
			// Center opens the focused link. The wait holds only once the new title is shown and
			// the address bar is no longer locked.
			assertTrue(Host.idleUntil(() -> "M2".equals(window.getTitle()) && !window.isAddressBarLocked(), 10000));
			assertEquals(server.url("/m2.html"), window.getUrl());
		}
	}

	@Test
	public void moreSectionOpensAndClosesOnATap() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/more.html", "text/html", "<html><body><p>Top</p><mttmore title=\"More news\"><p>Hidden story</p></mttmore>"
					+ "<p>Bottom</p></body></html>");
			Host.start(server.url("/more.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The section header is a CheckItem whose label carries the mttmore title attribute.
			CheckItem header = Host.element(window, CheckItem.class, null);
			SelectableText bottom = Host.element(window, SelectableText.class, "Bottom");
			// Bottom's y while the section is closed is the baseline for both later checks.
			int closed = bottom.copyBounds().getY();
			assertEquals("More news", header.label);

			FormSubmitTest.tap(window, header);
			// Opening the section pushes the paragraph below it down. Closing it returns the
			// paragraph to exactly the same y.
			assertTrue(bottom.copyBounds().getY() > closed);
			FormSubmitTest.tap(window, header);
			assertEquals(closed, bottom.copyBounds().getY());
		}
	}
}
