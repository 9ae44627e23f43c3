/*
 * Seeds the downloads provider's database with a row as a previous run would leave it, then starts
 * the browser. The test checks that the browser asks before fetching anything, and that after OK
 * it downloads the file to the row's hint path. The config server is pointed at the page server's
 * /wup, so start-up config requests reach a local server.
 */
package com.tencent.mtt.engine.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.providers.downloads.DownloadContract;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

	/**
	 * Reads the status column of the first row the provider returns, or 0 when there are no rows.
	 */
	private static int status() {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.downloadUri,
				new String[] { "status" }, null, null, null)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/**
	 * A download still running when the program last stopped is offered at the next start, and goes on when
	 * the user agrees.
	 */
	@Test
	public void unfinishedDownloadResumesAtStart() throws Exception {
		try (PageServer server = new PageServer()) {
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/left.bin", "application/octet-stream", "left over");
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File target = new File(Environment.getExternalStorageDirectory(), "left.bin");
			// The row the last run left in the provider's database: queued, not done.
			status();
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("downloads.db").getPath(),
					null, SQLiteDatabase.OPEN_READWRITE)) {
				ContentValues row = new ContentValues();
				row.put("uri", server.url("/left.bin"));
				row.put("hint", target.getPath());
				row.put("status", 192);
				row.put("control", 0);
				row.put("visibility", 0);
				row.put("current_bytes", 0);
				row.put("total_bytes", -1);
				// Written straight into the table, past the provider, as a row left by an earlier
				// process would be.
				db.insert("downloads", null, row);
			}

			Host.start(null);
			assertTrue(Host.idleUntil(() -> Host.findText(Host.dialog(), "Some downloads were not finished. Resume them?") != null, 5000));
			// No request for /left.bin while the dialog is up, so resuming waits for the user's
			// answer.
			assertEquals(0, server.requests.stream().filter(r -> r.uri.equals("/left.bin")).count());
			Host.findText(Host.dialog(), "OK").performClick();
			// Once the status column reads 200, the file at the hint path must hold exactly the
			// served body.
			assertTrue(Host.idleUntil(() -> status() == 200, 5000));
			assertEquals("left over", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
		}
	}
}
