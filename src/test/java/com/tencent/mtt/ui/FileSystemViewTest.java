/*
 * Runs the file manager tab of the download window against a folder tree written to external
 * storage before the browser starts. The test opens the Downloads window from the option menu and
 * shows that the Files tab needs a mounted card. It then acts on files by name through long
 * presses and checks both the listed names and the files on disk. names() and position() turn the
 * adapter's contents into a comma-joined string and back, so every listing check compares text.
 */
package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.ui.window.MttBrowserWindow;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSystemViewTest {

	/** The listed names, ".." for the row that leads up. */
	private static String names(FileSystemView view) {
		StringBuilder sb = new StringBuilder();
		ListAdapter a = view.fileListView.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			sb.append(i == 0 ? "" : ",").append(a.getItem(i) == null ? ".." : ((File) a.getItem(i)).getName());
		return sb.toString();
	}

	private static int position(FileSystemView view, String name) {
		// Looks up a name in the joined list; the result is -1 when the name is not shown.
		return java.util.Arrays.asList(names(view).split(",")).indexOf(name);
	}

	private static void longPress(FileSystemView view, String name, String action) {
		int p = position(view, name);
		// Passes a null view because only the position is used here, then taps the entry named
		// action in the dialog the long press opened.
		view.fileListView.getOnItemLongClickListener().onItemLongClick(view.fileListView, null, p, p);
		Host.findText(Host.dialog(), action).performClick();
	}

	/**
	 * The file manager of the download window lists a folder, opens, renames, uploads and deletes its files,
	 * shows a folder's size, refreshes and goes back up.
	 */
	@Test
	public void fileManagerBrowsesRenamesUploadsDeletesAndShowsProperties() throws Exception {
		File trip = new File(Environment.getExternalStorageDirectory(), "trip");
		new File(trip, "photos").mkdirs();
		// The sizes serve the checks below: the photos folder totals 2048 + 1024 = 3072 bytes,
		// shown as "3KB", and the dot file must stay out of the listing.
		Files.write(new File(trip, "notes.txt").toPath(), new byte[1500]);
		Files.write(new File(trip, "b.txt").toPath(), new byte[10]);
		Files.write(new File(trip, ".hidden").toPath(), new byte[10]);
		Files.write(new File(trip, "photos/a.jpg").toPath(), new byte[2048]);
		Files.write(new File(trip, "photos/b.jpg").toPath(), new byte[1024]);
		try (PageServer server = new PageServer()) {
			ConfigRequestManager.configServer = server.url("/wup");
			ConfigRequestManager.uploadServer = server.url("/upload");
			server.page("/upload", "text/html", "<html><body>stored</body></html>");
			Host.start(null);
			((MttBrowserWindow) Host.current()).showOptionMenu();
			Host.findText(Host.dialog(), "Downloads").performClick();
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 5000));
			MttFunctionWindow window = (MttFunctionWindow) Host.current();

			// Without an SD card the tab stays closed and a toast says why.
			Host.findText(window.getWindow().getDecorView(), "Files").performClick();
			assertTrue(Host.idleUntil(() -> "No SD card found. Insert an SD card and try again.".equals(ShadowToast.getTextOfLatestToast()), 2000));
			// Without a mounted card the tab adds no file view to the window.
			assertNull(Host.find(window.getWindow().getDecorView(), FileSystemView.class));

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Host.findText(window.getWindow().getDecorView(), "Files").performClick();
			FileSystemView view = Host.find(window.getWindow().getDecorView(), FileSystemView.class);
			view.fileListView.performItemClick(null, position(view, "trip"), 0);
			// Inside trip the up row comes first, then the folder, then the files by name; .hidden
			// is not listed.
			assertTrue(Host.idleUntil(() -> names(view).equals("..,photos,b.txt,notes.txt"), 2000));

			longPress(view, "photos", "Properties");
			assertTrue(Host.idleUntil(() -> Host.findText(Host.dialog(), "3KB") != null, 2000));
			Host.findText(Host.dialog(), "OK").performClick();

			longPress(view, "notes.txt", "Rename");
			View rename = Host.dialog();
			EditText name = Host.find(rename, EditText.class);
			name.setText("b.txt");
			Host.findText(rename, "OK").performClick();
			// Renaming to a name already in use keeps the dialog open with an error and leaves the
			// list unchanged; the second try with a free name then renames the file both on disk
			// and in the list.
			assertNotNull(Host.findText(rename, "A file with this name already exists"));
			name.setText("trip-notes.txt");
			Host.findText(rename, "OK").performClick();
			assertEquals("..,photos,b.txt,trip-notes.txt", names(view));
			assertTrue(new File(trip, "trip-notes.txt").exists());

			// Opening a file starts a view activity on its path, with the MIME type text/plain for
			// the .txt name.
			view.fileListView.performItemClick(null, position(view, "trip-notes.txt"), 0);
			Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(new File(trip, "trip-notes.txt").getAbsolutePath(), open.getData().getPath());
			assertEquals("text/plain", open.getType());

			longPress(view, "b.txt", "Upload");
			assertTrue(Host.idleUntil(() -> server.requests.stream().anyMatch(r -> r.uri.startsWith("/upload")), 5000));
			PageServer.Request upload = server.requests.stream().filter(r -> r.uri.startsWith("/upload")).findFirst().get();
			assertEquals("POST", upload.method);
			assertEquals("qfilepath=file://" + new File(trip, "b.txt").getPath() + "&storetype=2", upload.body());

			// The delete takes effect right after OK, with no wait, both in the list and on disk.
			longPress(view, "trip-notes.txt", "Delete");
			Host.findText(Host.dialog(), "OK").performClick();
			assertEquals("..,photos,b.txt", names(view));
			assertFalse(new File(trip, "trip-notes.txt").exists());

			// The menu key's dialog refreshes the list from the card.
			Files.write(new File(trip, "c.txt").toPath(), new byte[1]);
			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			Host.findText(Host.dialog(), "Clear cache").performClick();
			assertEquals("..,photos,b.txt,c.txt", names(view));

			window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Back leaves trip for the card's root, where trip is the only entry and no up row is
			// shown.
			assertTrue(Host.idleUntil(() -> names(view).equals("trip"), 2000));
		}
	}
}
