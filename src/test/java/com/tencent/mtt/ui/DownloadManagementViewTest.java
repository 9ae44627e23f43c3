/*
 * Drives one download through the download list from start to finish. A local page links to a 32
 * KB file served by a file server. The test follows the link, confirms the dialog that appears and
 * finds the list view in the function window that opens. Each later step acts on the list item at
 * adapter position 1. It checks the outcome in three places: the downloads provider through row(),
 * the file on disk, and the Range headers the file server recorded.
 */
package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.providers.downloads.FileServer;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagementViewTest {

	/**
	 * Size of the served file: 32 * 1024 = 32768 bytes, which the list and the details dialog show
	 * as "32KB".
	 */
	private static final int SIZE = 32 * 1024;

	/** status, current_bytes, _data of the one download. */
	private static String[] row() {
		// Queries the downloads provider and reads only the first row, so the test depends on
		// there being a single download; try-with-resources closes the cursor.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.downloadUri,
				new String[] { "status", "current_bytes", "_data" }, null, null, null)) {
			// With no row at all it returns three empty strings, which is how the end of the test
			// sees that the delete removed the record.
			return c.moveToFirst() ? new String[] { c.getString(0), c.getString(1), c.getString(2) } : new String[] { "", "", "" };
		}
	}

	private static View item(DownloadManagementView list, int position) {
		// Builds a fresh row view with no view to reuse, so each call reflects the adapter's
		// current data rather than an earlier view.
		return list.listAdapter.getView(position, null, list.listView);
	}

	private static void longPress(DownloadManagementView list, int position, String action) {
		View item = item(list, position);
		// Calls the long-click listener directly instead of simulating a touch, then taps the
		// entry whose text is action in the dialog the long press opened.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, item, position, position);
		Host.findText(Host.dialog(), action).performClick();
	}

	/**
	 * The download list pauses and resumes a running download, then opens, details, restarts and deletes the
	 * finished one.
	 */
	@Test
	public void listPausesResumesOpensRestartsAndDeletes() throws Exception {
		try (PageServer server = new PageServer(); FileServer files = new FileServer("/big.bin", SIZE)) {
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/p.html", "text/html", "<html><body><a href=\"" + files.url("/big.bin") + "\">big</a></body></html>");
			// Marks external storage as mounted and registers 100 total, free and available blocks
			// for it before the download starts.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
			Host.start(server.url("/p.html"));
			// Follows the page's link to the file; the OK dialog that follows must be confirmed
			// before the window of type 15 holding the list appears.
			FileServer.followFirstLink(Host.awaitPage(20000));
			assertTrue(Host.idleUntil(() -> Host.findText(Host.dialog(), "OK") != null, 10000));
			Host.findText(Host.dialog(), "OK").performClick();
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 5000));
			DownloadManagementView list = Host.find(((MttFunctionWindow) Host.current()).getWindow().getDecorView(),
					DownloadManagementView.class);

			// A tap on the running row pauses it; the next tap goes on from the bytes it has.
			assertTrue(Host.idleUntil(() -> row()[0].equals("192") && !row()[1].equals("0"), 5000));
			list.listView.performItemClick(item(list, 1), 1, 1);
			// The status is read right after the tap with no wait, so the change to 191 is
			// expected to happen synchronously.
			assertEquals("191", row()[0]);
			Host.idleUntil(() -> false, 700);
			// The byte count is read after one wait and compared after a second, so any progress
			// while paused fails the next assertion; it must also be below 32768, which shows the
			// pause came before the end.
			String pausedAt = row()[1];
			Host.idleUntil(() -> false, 700);
			assertEquals(pausedAt, row()[1]);
			assertTrue(Integer.parseInt(pausedAt) < SIZE);
			list.listView.performItemClick(item(list, 1), 1, 1);
			assertTrue(Host.idleUntil(() -> row()[0].equals("200"), 10000));
			// Resume must continue from the paused count: with 20000 bytes at the pause, the file
			// server must have seen the range bytes=20000-, and the file must still end at exactly
			// 32768 bytes.
			assertTrue(files.ranges.contains("bytes=" + pausedAt + "-"));
			File file = new File(row()[2]);
			assertEquals(SIZE, file.length());

			// The finished row: open, details, restart, delete with the file.
			assertTrue(Host.idleUntil(() -> list.listAdapter.itemType(1) == DownloadListAdapter.TYPE_DOWNLOADED_ITEM, 2000));
			ListItemViewHolder holder = (ListItemViewHolder) item(list, 1).getTag();
			assertEquals("big.bin", holder.title.getText().toString());
			assertEquals("32KB", holder.size.getText().toString());
			list.listView.performItemClick(item(list, 1), 1, 1);
			// Tapping a finished row starts an ACTION_VIEW activity on the downloaded file's path
			// instead of pausing it.
			Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			assertEquals(file.getAbsolutePath(), open.getData().getPath());

			longPress(list, 1, "Details");
			assertNotNull(Host.findText(Host.dialog(), "32KB"));
			Host.findText(Host.dialog(), "OK").performClick();

			// Counts the requests made so far, so the entry at this index is the first one issued
			// by the restart.
			int requests = files.ranges.size();
			longPress(list, 1, "Restart");
			assertNotNull(Host.findText(Host.dialog(), "Restart this download from the beginning?"));
			Host.findText(Host.dialog(), "OK").performClick();
			assertTrue(Host.idleUntil(() -> files.ranges.size() > requests && row()[0].equals("200"), 10000));
			// The restart fetches with no byte range, recorded as "none", and writes the whole
			// 32768 bytes again.
			assertEquals("none", files.ranges.get(requests));
			assertEquals(SIZE, file.length());

			assertTrue(Host.idleUntil(() -> list.listAdapter.itemType(1) == DownloadListAdapter.TYPE_DOWNLOADED_ITEM, 2000));
			longPress(list, 1, "Delete");
			// Ticking the dialog's box makes the delete remove the file on disk as well as the
			// list row and the provider record, as the last three assertions check.
			Host.find(Host.dialog(), CheckBox.class).setChecked(true);
			Host.findText(Host.dialog(), "OK").performClick();
			assertTrue(Host.idleUntil(() -> list.listAdapter.getCount() == 0, 2000));
			assertEquals(View.VISIBLE, list.emptyView.getVisibility());
			assertEquals("", row()[0]);
			assertFalse(file.exists());
		}
	}
}
