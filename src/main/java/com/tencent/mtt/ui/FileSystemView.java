/*
 * Shows one folder of external storage as a list, swapping to an empty label when the adapter has
 * no rows. listDir builds the rows: it filters out hidden entries, sorts the rest, and puts a null
 * parent row first below the root. refreshFileList wraps those rows in a new adapter. A tap either
 * changes currentDir and sends message 0 to the view's handler, or opens a file. A long press
 * builds an MttCenterPopMenu whose items share one listener. currentDialog and popMenu track what
 * is open so that onDismiss and closeMenu can clear them.
 */
package com.tencent.mtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The file manager of the download window. It lists the folders and files of the SD card, folders
 * first; the first row of any folder below the card's root leads one level up. A long press
 * offers rename, properties, delete and upload.
 */
public class FileSystemView extends FrameLayout implements DialogInterface.OnDismissListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** Emptied by the refresh entry of the options menu. */
	static File cacheDir = StorageHelper.getCacheDirectory();

	final Context context;

	/**
	 * Folder changes do not relist here directly; goUp and onItemClick send message 0 to this
	 * handler instead.
	 */
	final Handler handler = new FileSystemViewHandler(this);

	/**
	 * Starts at rootDir; only goUp and a tap on a folder change it.
	 */
	File currentDir;

	MttListView fileListView;

	MttAlertDialog currentDialog;

	Dialog menuDialog;

	/**
	 * Set to true when showMenu opens its dialog.
	 */
	boolean menuShowing = false;

	private MttCenterPopMenu popMenu;

	private final TextView emptyView;

	/**
	 * Read once at construction; goUp cannot climb above it.
	 */
	private final File rootDir = StorageHelper.getExternalStorageRoot();

	public FileSystemView(Context context) {
		super(context);
		this.context = context;
		this.currentDir = rootDir;
		fileListView = new MttListView(context);
		fileListView.setOnItemClickListener(this);
		fileListView.setOnItemLongClickListener(this);
		emptyView = new TextView(context);
		emptyView.setText(R.string.empty);
		emptyView.setGravity(Gravity.CENTER);
		addView(fileListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The list is built before refreshView, which reads the count of the adapter just set.
		refreshFileList();
		refreshView();
	}

	private boolean hasParent(File dir) {
		// Returns false for null, for the root itself and for a folder with no parent such as "/",
		// so no parent row appears in those cases.
		return dir != null && !dir.equals(rootDir) && dir.getParentFile() != null;
	}

	boolean isParentEntry(File dir, int position) {
		return position == 0 && hasParent(dir);
	}

	/**
	 * Visible entries of dir, sorted; a null first entry stands for the parent folder.
	 */
	File[] listDir(File dir) {
		// A null from listFiles, which java.io.File returns for a non-folder or on an I/O error,
		// becomes an empty array.
		File[] files = dir != null ? dir.listFiles(new HiddenFileFilter(this)) : null;
		if (files == null)
			files = new File[0];
		// Sorting happens before the null parent row is added, so the comparator never receives
		// null.
		Arrays.sort(files, new FileSystemViewComparator(this));
		if (!hasParent(dir))
			return files;
		ArrayList list = new ArrayList(Arrays.asList(files));
		// For example, a subfolder holding a.txt and a folder b gives three rows: null, then the
		// two sorted entries. Position 0 is then the parent row that isParentEntry checks for.
		list.add(0, null);
		return (File[]) list.toArray(new File[list.size()]);
	}

	FileExplorerAdapter createAdapter(Context context, File[] files) {
		return new FileExplorerAdapter(this, context, files);
	}

	public void refreshFileList() {
		fileListView.setAdapter(createAdapter(context, listDir(currentDir)));
	}

	public void refreshView() {
		FileExplorerAdapter adapter = (FileExplorerAdapter) fileListView.getAdapter();
		// A missing adapter also counts as empty.
		showEmptyView(adapter == null || adapter.getCount() < 1);
	}

	void showEmptyView(boolean empty) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		fileListView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	boolean isDuplicateName(File dir, String name) {
		// True when any file or folder of that name already exists in dir.
		return new File(dir, name).exists();
	}

	void closeMenu() {
		// Dismisses the menu only if it is still showing, but always drops the reference.
		if (popMenu != null && popMenu.isShowing())
			popMenu.dismiss();
		popMenu = null;
	}

	/**
	 * Goes one folder up; false at the card's root.
	 */
	public boolean goUp() {
		// At the root, or at any folder without a parent, it returns false and leaves currentDir
		// unchanged.
		if (!hasParent(currentDir))
			return false;
		currentDir = currentDir.getParentFile();
		handler.sendEmptyMessage(0);
		return true;
	}

	/**
	 * The options menu: refresh (which also empties the cache folder) or close.
	 */
	public void showMenu() {
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(R.string.menu_download, R.drawable.dialog_select_icon);
		builder.setMessage(R.string.setting_summary_clear_cache);
		builder.setPositiveButton(R.string.setting_title_clear_cache, new RefreshDirClickListener(this));
		builder.setNegativeButton(R.string.cancel, new DialogDismissClickListener(this));
		MttAlertDialog dialog = builder.create();
		// BackKeyListener, given this view, becomes the dialog's key listener; menuDialog and
		// menuShowing record that the dialog is open.
		dialog.setOnKeyListener(new BackKeyListener(this));
		menuDialog = dialog;
		menuShowing = true;
		dialog.show();
	}

	public void onDismiss(DialogInterface dialog) {
		// Only the tracked dialog clears the field, so dismissing an older dialog does not forget
		// a newer one.
		if (dialog == currentDialog)
			currentDialog = null;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (isParentEntry(currentDir, position)) {
			goUp();
			return;
		}
		// The parent row was handled above; the null test also stops any other null item.
		File file = (File) fileListView.getAdapter().getItem(position);
		if (file == null)
			return;
		if (file.isDirectory()) {
			currentDir = file;
			handler.sendEmptyMessage(0);
		} else {
			// Files are opened by passing their folder and name separately.
			StorageHelper.openFileWithIntent(context, file.getParent(), file.getName());
		}
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returning false for the parent row leaves the long press unhandled, so no menu is built.
		if (isParentEntry(currentDir, position))
			return false;
		File file = (File) fileListView.getAdapter().getItem(position);
		if (file == null)
			return false;
		// The item ids 0 to 3 passed to addItem tell the shared listener which entry was chosen.
		fileListView.highlightItem(position, view);
		FileMenuItemListener listener = new FileMenuItemListener(this, file, position);
		popMenu = MttCenterPopMenu.create(context, MttCenterPopMenu.DEFAULT_STYLE);
		popMenu.addItem(R.drawable.center_pop_menu_edit_normal, R.string.rename, listener, 0);
		popMenu.addItem(R.drawable.center_pop_menu_task_detail, R.string.property, listener, 1);
		popMenu.addItem(R.drawable.center_pop_menu_delete_normal, R.string.delete, listener, 2);
		// Folders get three entries; only files get upload, which has no icon.
		if (!file.isDirectory())
			popMenu.addItem(0, R.string.upload, listener, 3);
		popMenu.show();
		return true;
	}
}
