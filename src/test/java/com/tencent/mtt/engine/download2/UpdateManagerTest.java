/*
 * Runs the whole update path against an in-process HttpServer. That server answers UniPacket
 * "login" requests with a LoginRsp whose UpdateRsp points at its own /app.apk, and serves the
 * package bytes there. The test mounts external storage with registered space, starts the browser
 * and taps "Download now" in the offer dialog. It then waits for a started ACTION_VIEW intent with
 * the package-archive type whose data file holds the served bytes. The finally block stops the
 * server and clears the update the engine keeps pending.
 */
package com.tencent.mtt.engine.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MTT.LoginRsp;
import MTT.UpdateRsp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mtt.Host;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * The login answer of a local config server offers a new version; the package downloads
	 * through the downloads provider and the installer is started with it.
	 */
	@Test
	public void updateOfferedAtLoginDownloadsAndInstalls() throws Exception {
		byte[] apk = "PK-new-version".getBytes(StandardCharsets.UTF_8);
		// Port 0 picks a free port. base is built from the bound port before the handler is set,
		// so the handler can put the package URL into its answer.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			// The body is read for every request because any path other than /app.apk decodes it
			// as a UniPacket.
			byte[] body = exchange.getRequestBody().readAllBytes();
			byte[] answer = null;
			if (exchange.getRequestURI().getPath().equals("/app.apk")) {
				answer = apk;
			} else {
				UniPacket request = new UniPacket();
				request.decode(body);
				// Only login gets an answer; any other function leaves answer null, which becomes
				// a 404 below.
				if ("login".equals(request.getFuncName())) {
					LoginRsp login = new LoginRsp();
					login.guid = new byte[] { 1, 2, 3 };
					login.auth = new byte[] { 4 };
					// Set to empty lists, so the answer carries no proxies and no relays.
					login.proxyList = new java.util.ArrayList();
					login.relayList = new java.util.ArrayList();
					UpdateRsp update = new UpdateRsp();
					update.status = 1;
					update.url = base + "/app.apk";
					update.text = "Version 2 is out";
					update.mark = "New version";
					login.updateRsp = update;
					UniPacket response = new UniPacket();
					response.put("rsp", login);
					answer = response.encode();
				}
			}
			// A length of -1 tells sendResponseHeaders there is no body. The stream is closed in
			// both cases so that the exchange ends.
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (answer != null)
					out.write(answer);
			}
		});
		server.start();
		try {
			ConfigRequestManager.configServer = base + "/wup";
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Registers 1000 total, free and available blocks for the storage directory, so space
			// queries there see free room.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
			Host.start(null);
			assertTrue(Host.idleUntil(() -> Host.findText(latest(), "Version 2 is out") != null, 15000));
			Host.findText(latest(), "Download now").performClick();
			Intent[] install = new Intent[1];
			// The one-element array lets the polling lambda keep the intent it found.
			// getNextStartedActivity removes each intent it returns, so the intent must be kept
			// when it first appears.
			assertTrue(Host.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals("PK-new-version", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
		} finally {
			server.stop(0);
			// The engine keeps the offer for later starts; the next test starts without it.
			AppEngine.getInstance().setPendingUpdate(null, false);
		}
	}

	/**
	 * When no dialog is showing, findText gets an empty View with no text instead of a dialog's
	 * decor view.
	 */
	private static android.view.View latest() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? new android.view.View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView();
	}
}
