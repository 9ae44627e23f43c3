/*
 * Downloads a file link to the SD card's download folder. status reads the first row's status
 * column from the downloads provider. The test first follows the link with no card and cancels the
 * message. It then mounts storage, fills in the target name in advance and follows the link again.
 * The confirmed download must end at status 200, open window 15, leave the older file untouched,
 * save under a numbered name and post notice 1.
 */
package com.tencent.mtt.providers.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Environment;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.config.ConfigRequestManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

	/**
	 * Returns 0 when the provider has no rows; the test makes only one download, so the first row
	 * is that download.
	 */
	private static int status() {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.downloadUri,
				new String[] { "status" }, null, null, null)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/**
	 * A file link on a page asks for a name and downloads to the SD card's download folder; without a card it
	 * only says so, and a name already taken there is kept apart.
	 */
	@Test
	public void fileLinkDownloadsToTheSdCard() throws Exception {
		try (PageServer server = new PageServer()) {
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/p.html", "text/html", "<html><body><a href=\"/f.bin\">the file</a></body></html>");
			server.page("/f.bin", "application/octet-stream", "0123456789abcdef");
			Host.start(server.url("/p.html"));
			FileServer.followFirstLink(Host.awaitPage(20000));
			// Storage is not yet mounted, so the first attempt must show only the no-card message.
			assertTrue(Host.idleUntil(() -> Host.findText(Host.dialog(), "No SD card found. Insert an SD card and try again.") != null, 10000));
			Host.findText(Host.dialog(), "Cancel").performClick();

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
			File taken = new File(StorageHelper.getDownloadDirectory(), "f.bin");
			// Creates a file with the name the download would take, so the worker must pick
			// another one.
			Files.write(taken.toPath(), "older".getBytes(StandardCharsets.UTF_8));
			FileServer.followFirstLink(Host.awaitPage(5000));
			// "0123456789abcdef" is 16 bytes, shown as "File size: 16B"; the dialog also shows the
			// name f.bin.
			assertTrue(Host.idleUntil(() -> Host.findText(Host.dialog(), "File size: 16B") != null, 10000));
			assertNotNull(Host.findText(Host.dialog(), "f.bin"));
			Host.findText(Host.dialog(), "OK").performClick();

			assertTrue(Host.idleUntil(() -> status() == 200, 10000));
			assertEquals(15, Host.current().getWindowType());
			assertEquals("older", new String(Files.readAllBytes(taken.toPath()), StandardCharsets.UTF_8));
			// The taken name gets "(1)" before its extension, so f.bin becomes f(1).bin.
			File saved = new File(StorageHelper.getDownloadDirectory(), "f(1).bin");
			assertEquals("0123456789abcdef", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
			NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
			// Notice 1 is the same completion notice that DownloadNotifierTest checks.
			assertTrue(Host.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, 2000));
		}
	}
}
