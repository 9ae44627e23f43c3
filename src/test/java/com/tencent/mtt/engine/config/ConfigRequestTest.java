/*
 * Runs the browser's start against a StandInServer that answers config and broker requests, and
 * checks what its answers change: a hot-word URL written into the engine settings, the login
 * session sent as headers with page requests, and an update offer posted as a notification whose
 * tap opens a dialog. Each test calls startServer before Host.start, so the start requests reach
 * that server through ConfigRequestManager's static addresses. stopServer puts back the addresses
 * saved in the fields, so later tests in the same process see the values from before.
 */
package com.tencent.mtt.engine.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.stub.StandInServer;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The config steps that run at every start, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRequestTest {
	/**
	 * JUnit makes a new instance for each test, so these fields hold the static values as they
	 * were before that test changed them.
	 */
	private final String configServer = ConfigRequestManager.configServer;
	private final String brokerServer = ConfigRequestManager.brokerServer;
	private StandInServer server;

	/**
	 * Port 0 lets the server take a free port, and both the config and broker addresses are set to
	 * it.
	 */
	private StandInServer startServer(Properties settings) throws Exception {
		server = new StandInServer(0, settings);
		ConfigRequestManager.configServer = server.address();
		ConfigRequestManager.brokerServer = server.address();
		return server;
	}

	/**
	 * Runs after a failing test too. The addresses are restored before the stop, and the null
	 * check covers a test that failed before startServer set the field.
	 */
	@After
	public void stopServer() {
		ConfigRequestManager.configServer = configServer;
		ConfigRequestManager.brokerServer = brokerServer;
		if (server != null)
			server.stop();
	}

	/**
	 * Matches by prefix, so a recorded request that carries more text after the given name still
	 * counts.
	 */
	private boolean asked(String request) {
		return server.requests.stream().anyMatch(r -> r.startsWith(request));
	}

	@Test
	public void answersAreAppliedAtStart() throws Exception {
		Properties settings = new Properties();
		// The value only has to come back unchanged through the config answer into the settings;
		// it is compared as a string.
		settings.setProperty("hotword.url", "http://127.0.0.1:1/hotwords");
		startServer(settings);
		try (PageServer pages = new PageServer()) {
			pages.page("/a.html", "text/html", "<html><head><title>A</title></head><body>A</body></html>");
			Host.start(null);
			// The test treats a recorded checkUpdate request as the point after which the config
			// answer has been applied, so the hot-word check follows with no further wait.
			assertTrue(Host.idleUntil(() -> asked("config/checkUpdate"), 20000));
			assertEquals("http://127.0.0.1:1/hotwords", BrowserEngine.getInstance().getSettings().getHotWordUrl());

			// The session from the login answer goes with requests to the trusted hosts.
			BrowserEngine.getInstance().openUrlInTab(pages.url("/a.html"), (byte) 4);
			assertTrue(Host.idleUntil(() -> !pages.requests.isEmpty(), 20000));
			// The first page request must carry Q-GUID, and its Q-Auth must equal the session the
			// server recorded for that guid, which ties the page request to the login answer.
			String guid = header(pages.requests.get(0), "Q-GUID");
			assertNotNull(guid);
			assertEquals(server.sessions.get(guid), header(pages.requests.get(0), "Q-Auth"));
		}
	}

	/**
	 * A new version found by the check at start is told by the update notification; a tap on it shows the
	 * update dialog.
	 */
	@Test
	public void anUpdateAnswerPostsTheNotificationThatShowsTheUpdateDialog() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("update.version", "99.0");
		settings.setProperty("update.text", "Version 99.0 is ready");
		startServer(settings);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
		ActivityController<MainActivity> activity = Host.start(null);
		// Polls the shadow NotificationManager for the notification with id 3, for up to 20
		// seconds.
		assertTrue(Host.idleUntil(() -> shadowOf(manager).getNotification(3) != null, 20000));
		// No dialog is up before the tap, so a dialog found later must come from the
		// notification's intent.
		assertNull(ShadowDialog.getLatestDialog());
		// Hands the Intent saved in the notification's PendingIntent to the running activity as a
		// new intent, which is what a tap on the notification delivers.
		activity.newIntent(shadowOf(shadowOf(manager).getNotification(3).contentIntent).getSavedIntent());
		assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Version 99.0 is ready"), 20000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The header map keeps a list of values for each name. This returns the first value, or null
	 * when the header is absent.
	 */
	private static String header(PageServer.Request request, String name) {
		return request.headers.get(name) == null ? null : request.headers.get(name).get(0);
	}

	/**
	 * Walks the view tree depth first and joins the text of every TextView, one per line, so
	 * contains() finds a dialog's message wherever the layout puts it.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}
}
