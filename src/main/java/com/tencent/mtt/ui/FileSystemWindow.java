/*
 * Shows a dialog for choosing a file on external storage and passes the chosen file's file: URI
 * string to the callback. Browsing starts at rootDir. Each folder step changes currentDirectory
 * and then posts message 0 to the handler. Below the root, refreshFileList puts a null entry
 * first, and onItemClick treats position 0 as "go up", so the parent row can never rise above
 * rootDir. A chosen file or the cancel button clears callback, so a callback gets at most one
 * result from one window.
 */
package com.tencent.mtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.StringCallback;
import com.tencent.mtt.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The file picker dialog: browses the SD card and hands the file: URI of the chosen file to the
 * callback (the form's file field reads it as a URI). The first row of any folder below the
 * card's root leads one level up.
 */
class FileSystemWindow implements AdapterView.OnItemClickListener {

	final Context context;

	final Dialog dialog;

	final Handler handler = new FileSystemWindowHandler(this);

	File currentDirectory;

	MttListView fileListView;

	private StringCallback callback;

	private final TextView emptyView;

	/**
	 * Read once, at construction; hasParent stops climbing at this folder.
	 */
	private final File rootDir = StorageHelper.getExternalStorageRoot();

	FileSystemWindow(Context context, StringCallback callback) {
		this.context = context;
		this.callback = callback;
		// The first listing, on show, is of the storage root.
		this.currentDirectory = rootDir;

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(context);
		fileListView = new MttListView(context);
		fileListView.setOnItemClickListener(this);
		emptyView = new TextView(context);
		emptyView.setText(R.string.empty);
		emptyView.setGravity(Gravity.CENTER);
		// The list and the empty text fill the same frame, and showEmptyView makes exactly one of
		// them visible.
		content.addView(fileListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Height 0 with weight 1 lets the frame take all the height the cancel button leaves.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		Button cancel = new Button(context);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new FileClickListener(this));
		root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);
		dialog.setOnKeyListener(new FileSystemWindowKeyListener(this));
	}

	/**
	 * Without an SD card only the toast appears.
	 */
	void show() {
		// With no storage mounted, the dialog is never shown and no listing is requested.
		if (!StorageHelper.isExternalStorageMounted()) {
			handler.post(new SdcardMissingTask(this));
			return;
		}
		// The listing request is queued before the dialog appears.
		handler.sendEmptyMessage(0);
		dialog.show();
	}

	private boolean hasParent(File dir) {
		// False for null, the root or a folder without a parent. With root /sdcard, /sdcard/Music
		// gives true and /sdcard gives false.
		return dir != null && !dir.equals(rootDir) && dir.getParentFile() != null;
	}

	boolean isParentItem(File dir, int position) {
		return position == 0 && hasParent(dir);
	}

	/**
	 * Visible entries of the current folder, folders first; a null first entry stands for the
	 * parent folder.
	 */
	void refreshFileList() {
		// A null folder and an unreadable one, for which listFiles returns null, both end up as an
		// empty listing.
		File[] files = currentDirectory != null ? currentDirectory.listFiles(new VisibleFileFilter(this)) : null;
		if (files == null)
			files = new File[0];
		// Sorting comes before the null parent marker is added, so the comparator never gets null.
		Arrays.sort(files, new FileSystemWindowComparator(this));
		if (hasParent(currentDirectory)) {
			ArrayList list = new ArrayList(Arrays.asList(files));
			// Index 0 matches the position that isParentItem tests.
			list.add(0, null);
			files = (File[]) list.toArray(new File[list.size()]);
		}
		fileListView.setAdapter(new FileListAdapter(this, context, files));
	}

	void showEmptyView(boolean empty) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		fileListView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	void showToast(int resId) {
		ToastManager.showBottomResourceToast(resId, 0);
	}

	/**
	 * The cancel button: closes without a choice.
	 */
	void handleClick() {
		closeWindow();
		dialog.dismiss();
	}

	void closeWindow() {
		// Any later pick then reaches no callback.
		callback = null;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Checked first, because the parent row's item is null.
		if (isParentItem(currentDirectory, position)) {
			currentDirectory = currentDirectory.getParentFile();
			handler.sendEmptyMessage(0);
			return;
		}
		File file = (File) fileListView.getAdapter().getItem(position);
		if (file == null)
			return;
		if (file.isDirectory()) {
			currentDirectory = file;
			handler.sendEmptyMessage(0);
			return;
		}
		StringCallback cb = callback;
		closeWindow();
		dialog.dismiss();
		if (cb != null)
			cb.onResult(Uri.fromFile(file).toString());
	}
}
