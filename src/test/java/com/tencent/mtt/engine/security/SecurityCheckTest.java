package com.tencent.mtt.engine.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

	private static void visit(BrowserWindow window, StandInServer standIn, String url) {
		int checks = standIn.requests.size();
		window.loadUrl(url, (byte) 4);
		Host.idleUntil(() -> url.equals(window.getUrl()) && !window.isAddressBarLocked() && standIn.requests.size() > checks, 20000);
		Host.idleUntil(() -> false, 500);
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
			server.page("/a.html", "text/html", "<html><head><title>A</title></head><body>A</body></html>");
			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			SettingsWindow settings = SettingsWindowTest.openSettings();
			SettingsWindowTest.tap(settings, 4); // Security
			SettingsWindowTest.tap(settings, 0); // check the sites visited
			assertTrue(BrowserEngine.getInstance().getSettings().isSecurityEnabled());
			SettingsWindowTest.back(settings);
			SettingsWindowTest.back(settings);
			assertTrue(Host.idleUntil(() -> Host.current() == window, 2000));

			View bar = window.findViewById(R.id.securityWarningBarContainer);
			visit(window, standIn, server.url("/a.html?safe"));
			assertTrue(standIn.requests.get(standIn.requests.size() - 1).startsWith("Security/Security http://127.0.0.1"));
			assertEquals(View.INVISIBLE, bar.getVisibility());

			visit(window, standIn, server.url("/a.html").replace("127.0.0.1", "localhost"));
			assertEquals(View.VISIBLE, bar.getVisibility());
			SecurityWariningBar warning = Host.find(bar, SecurityWariningBar.class);
			TextView message = Host.findText(warning, "Trojan");
			message.performClick();
			assertTrue(Host.idleUntil(() -> Host.current() instanceof SafeDangerInfoWindow, 2000));
			assertTrue(Host.findText(((SafeDangerInfoWindow) Host.current()).getWindow().getDecorView(),
					"Trojan\nThe site spreads a trojan.\nDo not use it.") != null);
		} finally {
			ConfigRequestManager.brokerServer = broker;
			standIn.stop();
		}
	}
}
