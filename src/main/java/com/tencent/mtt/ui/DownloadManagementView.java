/*
 * Builds the download window's list screen in code: a header bar with back and clear buttons above
 * a list that swaps with an empty label. Two provider queries over the same columns feed the
 * adapter, one for unfinished rows and one for finished rows. A content observer, registered only
 * while the view is attached, tracks provider changes. Details, deletion and clearing each open an
 * MttAlertDialog held in one field. Security-check results are posted through the view's own
 * handler, so the refresh runs on the thread that built the view.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download2.DownloadTaskManager;
import com.tencent.mtt.engine.security.SecurityCallback;
import com.tencent.mtt.engine.security.SecurityInfo;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The download list of the download window: unfinished downloads first, then finished ones, read
 * from the downloads provider and refreshed whenever the provider changes.
 */
public class DownloadManagementView extends LinearLayout implements SecurityCallback {

	/**
	 * Every column readColumns looks up must appear here, since getColumnIndexOrThrow throws
	 * IllegalArgumentException for a missing one.
	 */
	private static final String[] PROJECTION = { "_id", "uri", "_data", "status", "current_bytes", "total_bytes",
			"speed", "lastmod" };

	final Context context;

	/**
	 * Set from the same constructor argument as context.
	 */
	final Context activity;

	/**
	 * Created on the constructing thread, so runnables posted by onResult run on that thread's
	 * looper.
	 */
	final Handler handler = new Handler();

	/**
	 * Taken once from the BrowserEngine singleton; removeFinished passes it the ids of the rows to
	 * remove.
	 */
	final DownloadTaskManager downloadManager;

	/**
	 * Queried once in the constructor; readColumns takes its column indexes from this cursor.
	 */
	Cursor downloadingCursor;

	Cursor downloadedCursor;

	DownloadListAdapter listAdapter;

	MttListView listView;

	View emptyView;

	View clearButton;

	View backButton;

	MttCenterPopMenu popMenu;

	/**
	 * Holds the last dialog opened by clearAllTasks, showDetails or deleteDownload; each of these
	 * calls replaces it.
	 */
	MttAlertDialog dialog;

	// Both cursors use PROJECTION, so one set of indexes serves both.
	int typeColumn;
	int urlColumn;
	int pathColumn;
	int nameColumn;
	int statusColumn;
	int currentBytesColumn;
	int totalBytesColumn;
	int speedColumn;
	int timestampColumn;

	/**
	 * Holds a reference to this view and is registered only between onAttachedToWindow and
	 * onDetachedFromWindow.
	 */
	private final DownloadContentObserver observer;

	public DownloadManagementView(Context context) {
		super(context);
		this.context = context;
		this.activity = context;
		this.downloadManager = BrowserEngine.getInstance().getTaskManager();
		setOrientation(LinearLayout.VERTICAL);

		// One listener object serves the back and clear buttons as well as the list's click and
		// long-click events.
		DownloadManagementListener listener = new DownloadManagementListener(this);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		ImageButton back = new ImageButton(context);
		back.setImageResource(R.drawable.back);
		backButton = back;
		TextView title = new TextView(context);
		title.setText(R.string.menu_download);
		Button clear = new Button(context);
		clear.setText(R.string.delete);
		clearButton = clear;
		bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(clear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		backButton.setOnClickListener(listener);
		clearButton.setOnClickListener(listener);
		addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Both cursors and the column indexes are set before the adapter is created below.
		downloadingCursor = queryStartedTasks();
		downloadedCursor = queryFinishedTasks();
		readColumns(downloadingCursor);

		FrameLayout content = new FrameLayout(context);
		listView = new MttListView(context);
		listAdapter = new DownloadListAdapter(this, context);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listener);
		listView.setOnItemLongClickListener(listener);
		TextView empty = new TextView(context);
		empty.setText(R.string.empty);
		empty.setGravity(android.view.Gravity.CENTER);
		emptyView = empty;
		content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));

		// Exactly one of the list and the empty label is visible, and clear is enabled only when
		// there are rows. For example, an adapter count of 0 hides the list, shows the label and
		// disables clear.
		boolean none = listAdapter.getCount() == 0;
		listView.setVisibility(none ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
		clearButton.setEnabled(!none);

		// Created last, after the fields it is given access to are set; it is registered only once
		// the view is attached.
		observer = new DownloadContentObserver(this, handler);
	}

	/**
	 * Using getColumnIndexOrThrow makes a projection mismatch fail here, at construction, rather
	 * than later when a row is read.
	 */
	private void readColumns(Cursor c) {
		typeColumn = c.getColumnIndexOrThrow("_id");
		urlColumn = c.getColumnIndexOrThrow("uri");
		pathColumn = c.getColumnIndexOrThrow("uri");
		nameColumn = c.getColumnIndexOrThrow("_data");
		statusColumn = c.getColumnIndexOrThrow("status");
		currentBytesColumn = c.getColumnIndexOrThrow("current_bytes");
		totalBytesColumn = c.getColumnIndexOrThrow("total_bytes");
		speedColumn = c.getColumnIndexOrThrow("speed");
		timestampColumn = c.getColumnIndexOrThrow("lastmod");
	}

	@Override
	protected void onAttachedToWindow() {
		// The adapter refreshes on every attach because changes made while the view was detached
		// reached no observer.
		super.onAttachedToWindow();
		context.getContentResolver().registerContentObserver(DownloadContract.downloadUri, true, observer);
		listAdapter.refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow. Without it, the resolver would keep
		// reaching this detached view through the observer.
		context.getContentResolver().unregisterContentObserver(observer);
		super.onDetachedFromWindow();
	}

	/**
	 * Every visible row that has not finished yet, including paused and failed ones.
	 */
	Cursor queryStartedTasks() {
		// Newest rows come first by id. Rows whose visibility is null still count as visible,
		// because a plain SQL != comparison would drop NULLs.
		return context.getContentResolver().query(DownloadContract.downloadUri, PROJECTION,
				"status != ? AND (visibility IS NULL OR visibility != ?)", new String[] { "200", "2" }, "_id DESC");
	}

	Cursor queryFinishedTasks() {
		// Uses the same visibility rule, but keeps only rows matching the status value, ordered by
		// last modification time with the newest first.
		return context.getContentResolver().query(DownloadContract.downloadUri, PROJECTION,
				"status = ? AND (visibility IS NULL OR visibility != ?)", new String[] { "200", "2" }, "lastmod DESC");
	}

	/**
	 * Running and queued rows show the pause badge, failed ones the restart badge, paused ones the
	 * start badge.
	 */
	int getStatusIcon(int status) {
		// The error test runs first, so an error status never reaches the running and queued check
		// below.
		if (DownloadContract.isStatusError(status))
			return R.drawable.center_pop_menu_restart;
		if (status == 190 || status == 192)
			return R.drawable.center_pop_menu_pause;
		return R.drawable.center_pop_menu_start;
	}

	void decorateStatusIcon(ImageView icon) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.night_alpha, value, true);
		// The theme's night_alpha float is scaled to the 0 to 255 range; for example, 0.5 gives
		// Math.round(127.5) = 128.
		icon.setAlpha(Math.round(value.getFloat() * 255));
	}

	int getProgress(long current, long total) {
		// A total of zero or less gives 0 instead of dividing by zero.
		if (total <= 0)
			return 0;
		// The result is an integer percent rounded down, computed in long so large byte counts
		// stay exact; for example, 512 of 2048 bytes gives 25.
		return (int) (current * 100 / total);
	}

	/**
	 * The folder of a file path; a name without one (such as a bare URL) gives the download
	 * folder.
	 */
	String getFilePath(String name) {
		// Only an absolute path is treated as a file path; for example, "/sdcard/Download/a.apk"
		// gives "/sdcard/Download".
		if (name != null && name.startsWith("/")) {
			File parent = new File(name).getParentFile();
			// "/" has no parent, so it also falls through to the download folder.
			if (parent != null)
				return parent.getAbsolutePath();
		}
		return StorageHelper.getDownloadDirectory().getAbsolutePath();
	}

	String formatTime(long time) {
		// A new formatter is built on each call and formats to the minute in the default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * A failed row draws its bar with the failure drawable, every other row with the bar's own.
	 */
	void updateProgress(ProgressBar bar, int status, ListItemViewHolder holder) {
		// A failed row takes the holder's normalIcon and any other row takes pressedIcon; a null
		// drawable leaves the bar's current one unchanged.
		if (DownloadContract.isStatusError(status)) {
			if (holder.normalIcon != null)
				bar.setProgressDrawable(holder.normalIcon);
		} else if (holder.pressedIcon != null) {
			bar.setProgressDrawable(holder.pressedIcon);
		}
	}

	boolean isStorageReady() {
		// Shows the bottom toast itself, so callers only need to stop when this returns false.
		if (!StorageHelper.isExternalStorageMounted()) {
			ToastManager.showBottomResourceToast(R.string.sdcard_not_exist, 0);
			return false;
		}
		return true;
	}

	boolean canStartDownload() {
		return isStorageReady();
	}

	void refreshItem(ListItemViewHolder holder, int cursorPosition) {
		listAdapter.refresh();
	}

	/**
	 * Offers to clear the finished downloads: one box removes them with their files, the other
	 * only from the list.
	 */
	void clearAllTasks() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		CheckBox cacheBox = new CheckBox(context);
		cacheBox.setText(R.string.download_clear_files);
		CheckBox historyBox = new CheckBox(context);
		historyBox.setText(R.string.download_clear_records);
		// The dialog opens with only the records box ticked and the files box clear.
		historyBox.setChecked(true);
		layout.addView(cacheBox);
		layout.addView(historyBox);
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(R.string.delete, R.drawable.dialog_select_icon);
		builder.setView(layout);
		builder.setPositiveButton(R.string.ok, new ManageOptionsClickListener(this, cacheBox, historyBox));
		builder.setNegativeButton(R.string.cancel, null);
		dialog = builder.create();
		dialog.show();
	}

	private void removeFinished(boolean deleteFiles) {
		// Runs a fresh query rather than reading downloadedCursor, so rows that finished after
		// construction are included.
		Cursor c = queryFinishedTasks();
		if (c == null)
			return;
		try {
			// Each row's _id goes to removeTask. typeColumn came from a cursor with the same
			// projection, so it indexes _id here too.
			while (c.moveToNext())
				downloadManager.removeTask(c.getInt(typeColumn), deleteFiles);
		} finally {
			// Closed in finally, so an exception from removeTask still releases the cursor.
			c.close();
		}
	}

	/**
	 * clearCache and clearHistory differ only in the deleteFiles flag that removeFinished passes
	 * to removeTask.
	 */
	void clearCache() {
		removeFinished(true);
	}

	void clearHistory() {
		removeFinished(false);
	}

	void showDetails(CharSequence name, CharSequence size, String path, long time) {
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setView(R.layout.file_props);
		builder.setTitle(R.string.task_detail, R.drawable.dialog_select_icon);
		builder.setPositiveButton(R.string.ok, null);
		// The four text fields are looked up in the created dialog and filled before it is shown;
		// the time is formatted by formatTime.
		dialog = builder.create();
		((TextView) dialog.findViewById(R.id.name_field)).setText(name);
		((TextView) dialog.findViewById(R.id.size_field)).setText(size);
		((TextView) dialog.findViewById(R.id.pos_field)).setText(path);
		((TextView) dialog.findViewById(R.id.date_field)).setText(formatTime(time));
		dialog.show();
	}

	/**
	 * Asks before removing the download; the box also deletes its file.
	 */
	void deleteDownload(int id, String url) {
		// This single box decides whether the file is deleted too; the listener receives the url,
		// the box and the id.
		CheckBox box = new CheckBox(context);
		box.setText(R.string.download_clear_files);
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(R.string.delete, R.drawable.dialog_select_icon);
		builder.setMessage(R.string.file_delete_confirm);
		builder.setView(box);
		builder.setPositiveButton(R.string.ok, new DeleteFileClickListener2(this, url, box, id));
		builder.setNegativeButton(R.string.cancel, null);
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns this view as the SecurityCallback, so check results arrive in onResult.
	 */
	SecurityCallback getCallback() {
		return this;
	}

	/**
	 * A finished security check can change a row's badge.
	 */
	public void onResult(SecurityInfo si) {
		// Posting to handler runs the refresh on the thread that created this view, whatever
		// thread delivers the result.
		handler.post(new RefreshRunnable(this));
	}
}
