/*
 * Turns download-related message codes into dialogs, toasts and task-manager calls on the
 * handler's thread. Each code reads its own payload: obj carries a DownloadTask, a file name, a
 * URL or a listener object, and arg1 carries a task id. Each dialog built here is stored in the
 * host's dialog field before it is shown, and its button listeners are constructed with this
 * handler. Code 11 alone queries the download provider and decides from the result whether to ask
 * anything at all.
 */
package com.tencent.mtt.engine.download2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.ShareDialogListener;
import com.tencent.mtt.engine.VideoOptionsDialog;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

class UpdateMessageHandler extends Handler {
    final UpdateController host;
    private Context context;

    public UpdateMessageHandler(UpdateController host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // obj must hold the DownloadTask to confirm; it is read by the window branch and by
            // the rename dialog alike.
            case 1:
                final DownloadTask aTask = (DownloadTask) msg.obj;
                // With the file check on, the confirm window (16) checks the file's address first.
                if (BrowserEngine.getInstance().getSettings().isFileSecurityEnabled()) {
                    Bundle args = new Bundle();
                    args.putString("url", aTask.url);
                    args.putString("fileName", aTask.fileName);
                    args.putLong("fileSize", aTask.getFileSize());
                    args.putString("referer", aTask.description);
                    BrowserEngine.getInstance().getWindowManager().showWindow(16, args);
                    return;
                }
                MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                builder.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon);
                View layout = LayoutInflater.from(this.context).inflate(R.layout.download_rename_dialog_content, null, false);
                builder.setView(layout);
                EditText nameLabel = (EditText) layout.findViewById(R.id.file_name_edittext);
                TextView sizeLabel = (TextView) layout.findViewById(R.id.fileSize);
                String oldName = aTask.fileName;
                String size = this.context.getString(R.string.download_label_filesize) + ResourceStrings.formatSize(aTask.getFileSize());
                nameLabel.setText(oldName);
                sizeLabel.setText(size);
                // 46 is the character code of '.', so the selection covers the name without its
                // extension. Example: "report.pdf" gives index 6 and selects "report". A name
                // without a dot is shown unselected.
                int index = oldName.lastIndexOf(46);
                if (index >= 0) {
                    nameLabel.setSelection(0, index);
                    nameLabel.scrollBy(Integer.MAX_VALUE, 0);
                }
                // The listener receives the edit field, the builder and the task, so it reads the
                // name as edited when OK is pressed.
                builder.setPositiveButton(R.string.ok, new RenameClickListener(this, nameLabel, builder, aTask));
                builder.setNegativeButton(R.string.cancel, null);
                this.host.dialog = builder.create();
                this.host.dialog.findViewById(R.id.TextView01).setFocusableInTouchMode(true);
                this.host.dialog.show();
                return;
            // arg1 holds the task id and obj holds the file name, and both are passed to
            // DeleteFileClickListener for the OK button.
            case 2:
                final int downId = msg.arg1;
                final String downName = (String) msg.obj;
                MttAlertDialog.MttAlertDlgBuilder builder2 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                builder2.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon).setMessage(R.string.download_restart_dialog_message);
                builder2.setPositiveButton(R.string.ok, new DeleteFileClickListener(this, downName, downId));
                builder2.setNegativeButton(R.string.cancel, null);
                this.host.dialog = builder2.create();
                this.host.dialog.show();
                return;
            // Shows the toast and then recreates the task with the id from arg1.
            case 3:
                ToastManager.showBottomResourceToast(R.string.download_file_not_exist, 0);
                BrowserEngine.getInstance().getTaskManager().recreateTask(msg.arg1);
                return;
            case 4:
                ToastManager.showBottomResourceToast(R.string.download_task_started_already, 0);
                return;
            // arg1 holds the task id, widened to long for requeueTask.
            case 5:
                BrowserEngine.getInstance().getTaskManager().requeueTask((long) msg.arg1);
                return;
            // Codes 6 and 7 only inform the user: each dialog has a single cancel button with no
            // listener.
            case 6:
                MttAlertDialog.MttAlertDlgBuilder builder3 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                builder3.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon).setMessage(R.string.file_picker_sdcard_not_exist);
                builder3.setPositiveButton(R.string.cancel, null);
                this.host.dialog = builder3.create();
                this.host.dialog.show();
                return;
            case 7:
                MttAlertDialog.MttAlertDlgBuilder builder4 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                builder4.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon).setMessage(R.string.no_space_on_sdcard);
                builder4.setPositiveButton(R.string.cancel, null);
                this.host.dialog = builder4.create();
                this.host.dialog.show();
                return;
            // OK goes to ClearListClickListener and cancel to PauseListClickListener, both
            // constructed with this handler.
            case 8:
                MttAlertDialog.MttAlertDlgBuilder builder5 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                builder5.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon).setMessage(R.string.resume_last_download);
                builder5.setPositiveButton(R.string.ok, new ClearListClickListener(this));
                builder5.setNegativeButton(R.string.cancel, new PauseListClickListener(this));
                this.host.dialog = builder5.create();
                this.host.dialog.show();
                return;
            // Calls noop(false) only when the window manager is not active; otherwise the message
            // is dropped.
            case 9:
                if (!BrowserEngine.getInstance().getWindowManager().isActive()) {
                    BrowserEngine.getInstance().noop(false);
                    return;
                }
                return;
            // A null obj is ignored rather than dereferenced.
            case 10:
                VideoOptionsDialog vsd = (VideoOptionsDialog) msg.obj;
                if (vsd != null) {
                    vsd.showOptionsDialog(null);
                    return;
                }
                return;
            // obj holds the URL; only the first matching row is read. A completed status clears
            // needQuery, and the row's id, file name taken from _data, and source uri are read as
            // well. If no row is found, the defaults -1 and "" keep the dialog from showing.
            case 11:
                final String downUrl = (String) msg.obj;
                DownloadTaskManager mgr = BrowserEngine.getInstance().getTaskManager();
                boolean needQuery = true;
                Cursor cursor = mgr.queryByUrl(downUrl, null);
                long downid = -1;
                String downloadName = "";
                String downloadUri = "";
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            if (DownloadContract.isStatusCompleted(cursor.getInt(cursor.getColumnIndexOrThrow("status")))) {
                                needQuery = false;
                            }
                            downid = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                            downloadName = StorageHelper.getFileName(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                            downloadUri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                // A download that has not finished yet: pause it and ask whether to go on
                if (needQuery && downid >= 0 && !ResourceStrings.isEmpty(downloadUri)) {
                    final DownloadTaskManager taskMgr = mgr;
                    final long id = downid;
                    // The task is paused before the dialog appears, so it stays paused until a
                    // button is chosen; both listeners receive the task manager and the row id.
                    taskMgr.pauseTask(id);
                    MttAlertDialog.MttAlertDlgBuilder builder42 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
                    builder42.setTitle(R.string.download_danger_tips, R.drawable.dialog_select_icon);
                    View layout42 = LayoutInflater.from(this.context).inflate(R.layout.download_confirm_isgoing_content, null, false);
                    builder42.setView(layout42);
                    ((TextView) layout42.findViewById(R.id.delete_confirm_isgoing_message)).setText(R.string.delete_confirm_isgoing_message);
                    ((TextView) layout42.findViewById(R.id.tvFileName)).setText(ResourceStrings.getString(R.string.file_name) + downloadName);
                    builder42.setPositiveButton(R.string.download_danger_going, new RestartTaskClickListener(this, taskMgr, id));
                    builder42.setNegativeButton(R.string.download_danger_stop, new RemoveTaskClickListener(this, taskMgr, id));
                    this.host.dialog = builder42.create();
                    this.host.dialog.show();
                    return;
                }
                return;
            // Codes 12 to 14, and any other code not listed, do nothing; placing default before
            // case 15 does not change which case matches.
            default:
                return;
            // obj holds a ShareDialogListener; a null one is skipped.
            case 15:
                ShareDialogListener shareDlgLister = (ShareDialogListener) msg.obj;
                if (shareDlgLister != null) {
                    shareDlgLister.handlePluginEvent(null);
                    return;
                }
                return;
        }
    }
}
