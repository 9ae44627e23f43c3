package com.tencent.mtt.engine.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.SettingsWindow;
import com.tencent.mtt.engine.browser.SettingsWindowTest;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.SecurityWariningBar;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.SafeDangerInfoWindow;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {

	/** Opens url in the window and waits for the page and for the answer of its site's check. */
	private static void visit(BrowserWindow window, String url) {
		// Waits until the window shows this url, its address bar is unlocked, and the text cache
		// holds a security answer for the url. The second wait uses a condition that never holds,
		// so it just runs the loop for 300 ms to let the UI act on the answer. Neither wait's
		// result is asserted here.
		window.loadUrl(url, (byte) 4);
		Host.idleUntil(() -> url.equals(window.getUrl()) && !window.isAddressBarLocked()
				&& BrowserEngine.getInstance().getTextCache().getSecurityInfo(url) != null, 20000);
		Host.idleUntil(() -> false, 300);
	}

	/**
	 * Recursive search: true if view, or any view beneath it, is a TextView whose text contains
	 * text.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	@Test
	public void aSiteTheListMarksDangerousShowsTheWarningBarAndTheSafetyInfoWindow() throws Exception {
		Properties list = new Properties();
		list.setProperty("security.localhost", "3|Trojan|The site spreads a trojan.");
		list.setProperty("security.127.0.0.1", "1|Safe|");
		StandInServer standIn = new StandInServer(0, list);
		String broker = ConfigRequestManager.brokerServer;
		ConfigRequestManager.brokerServer = standIn.address();
		try (PageServer server = new PageServer()) {
			// no config answer: the trusted domains it may hand out would spare 127.0.0.1 the check
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/a.html", "text/html", "<html><head><title>A</title></head><body>A</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			SettingsWindow settings = SettingsWindowTest.openSettings();
			SettingsWindowTest.tap(settings, 4); // Security
			SettingsWindowTest.tap(settings, 0); // check the sites visited
			// The visits below depend on the check being enabled, so the tap's effect is asserted
			// before leaving the settings.
			assertTrue(BrowserEngine.getInstance().getSettings().isSecurityEnabled());
			SettingsWindowTest.back(settings);
			SettingsWindowTest.back(settings);
			assertTrue(Host.idleUntil(() -> Host.current() == window, 2000));

			View bar = window.findViewById(R.id.securityWarningBarContainer);
			// The "?safe" query makes this address differ from the one already shown, so visit
			// waits for a new load and not for the page already there.
			visit(window, server.url("/a.html?safe"));
			// The recorded request names only the scheme and host, with no port or path.
			assertTrue(standIn.requests.contains("Security/Security http://127.0.0.1"));
			assertEquals(View.INVISIBLE, bar.getVisibility());

			// Swapping the host for localhost reaches the same server but picks the other entry in
			// the list.
			visit(window, server.url("/a.html").replace("127.0.0.1", "localhost"));
			assertEquals(View.VISIBLE, bar.getVisibility());
			SecurityWariningBar warning = Host.find(bar, SecurityWariningBar.class);
			TextView message = Host.findText(warning, "Trojan");
			// The message is found by the "Trojan" name from the list, and clicking it opens the
			// info window.
			message.performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof SafeDangerInfoWindow, 2000));
			assertTrue(shows(((SafeDangerInfoWindow) Host.current()).getWindow().getDecorView(), "The site spreads a trojan."));
		} finally {
			ConfigRequestManager.brokerServer = broker;
			standIn.stop();
		}
	}
}
