package com.tencent.mtt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.mtt.Host;
import com.tencent.mtt.ui.window.MttBrowserWindow;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileSystemViewTest {

	private static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static String names(FileSystemView view) {
		StringBuilder sb = new StringBuilder();
		android.widget.ListAdapter a = view.fileListView.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			sb.append(i == 0 ? "" : ",").append(a.getItem(i) == null ? ".." : ((File) a.getItem(i)).getName());
		return sb.toString();
	}

	@Test
	public void fileManagerBrowsesRenamesDeletesAndShowsProperties() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File trip = new File(root, "trip");
		new File(trip, "photos").mkdirs();
		Files.write(new File(trip, "notes.txt").toPath(), new byte[1500]);
		Files.write(new File(trip, "b.txt").toPath(), new byte[10]);
		Files.write(new File(trip, ".hidden").toPath(), new byte[10]);
		Files.write(new File(trip, "photos/a.jpg").toPath(), new byte[2048]);
		Files.write(new File(trip, "photos/b.jpg").toPath(), new byte[1024]);

		Host.start(null);
		((MttBrowserWindow) Host.current()).showOptionMenu();
		Host.findText(dialog(), "Downloads").performClick();
		assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 5000));
		MttFunctionWindow window = (MttFunctionWindow) Host.current();

		// Without an SD card the files tab stays closed and a toast says why.
		Host.findText(window.getWindow().getDecorView(), "Files").performClick();
		Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
		System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		assertNull(Host.find(window.getWindow().getDecorView(), FileSystemView.class));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.findText(window.getWindow().getDecorView(), "Files").performClick();
		Host.idleUntil(() -> false, 500);
		FileSystemView view = Host.find(window.getWindow().getDecorView(), FileSystemView.class);
		System.out.println("root: " + names(view));
		int pos = -1;
		for (int i = 0; i < view.fileListView.getAdapter().getCount(); i++)
			if (trip.equals(view.fileListView.getAdapter().getItem(i))) pos = i;
		view.fileListView.performItemClick(null, pos, pos);
		Host.idleUntil(() -> false, 300);
		System.out.println("trip: " + names(view));
		// long click notes.txt -> properties
		int notes = 3;
		view.fileListView.getOnItemLongClickListener().onItemLongClick(view.fileListView, null, notes, notes);
		Host.findText(dialog(), "Properties").performClick();
		Host.idleUntil(() -> false, 500);
		DownloadProbe.dump(dialog(), "");
		ShadowDialog.getLatestDialog().dismiss();
		// rename
		view.fileListView.getOnItemLongClickListener().onItemLongClick(view.fileListView, null, notes, notes);
		Host.findText(dialog(), "Rename").performClick();
		View rename = dialog();
		EditText edit = Host.find(rename, EditText.class);
		edit.setText("");
		Host.findText(rename, "OK").performClick();
		DownloadProbe.dump(rename, "");
		edit.setText("b.txt");
		Host.findText(rename, "OK").performClick();
		DownloadProbe.dump(rename, "");
		edit.setText("trip-notes.txt");
		Host.findText(rename, "OK").performClick();
		System.out.println("after rename: " + names(view) + " showing " + ShadowDialog.getLatestDialog().isShowing());
		// open
		view.fileListView.performItemClick(null, notes, notes);
		System.out.println("open " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// delete
		view.fileListView.getOnItemLongClickListener().onItemLongClick(view.fileListView, null, notes, notes);
		Host.findText(dialog(), "Delete").performClick();
		Host.findText(dialog(), "OK").performClick();
		System.out.println("after delete: " + names(view) + " exists " + new File(trip, "trip-notes.txt").exists());
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idleUntil(() -> false, 300);
		System.out.println("after back: " + names(view) + " current " + Host.current().getWindowType());
	}
}
