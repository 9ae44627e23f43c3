/*
 * Drives the self-update flow: it shows an update notification or a checking dialog, turns a
 * server update response into delayed messages for its UpdateDialogHandler, starts the update
 * download through the engine's task manager, follows its status and launches the package
 * installer. In forced mode the task is inserted with insertHidden behind a non-cancelable
 * progress dialog, and the error and install prompts offer quitting through listeners that clear
 * forced and post message 999. The fields carry state between steps: startDownload sets
 * downloadUri, updateProgress clears it when the task ends, onDownloadComplete records apkFile,
 * and checkPendingInstall retries an install that waited on settings.
 */
package com.tencent.mtt.engine.download2;

import MTT.UpdateRsp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.File;

public class UpdateManager {
    /**
     * Downloaded package; set by onDownloadComplete and reused by retryDownload,
     * checkPendingInstall and InstallClickListener.
     */
    File apkFile;
    ProgressDialog checkingDialog;
    Context context = BrowserEngine.getInstance().getContext();
    private Cursor cursor;
    private MttAlertDialog dialog;
    private boolean downloadComplete;
    /**
     * Registered on the task URI by startDownload and unregistered by updateProgress once the task
     * completes or fails.
     */
    private ContentObserver downloadObserver = new DownloadObserver(this, new Handler());
    /**
     * Provider URI of the current update task; its last path segment is the row id that
     * DeleteClickListener pauses, and it is null when no task is being followed.
     */
    Uri downloadUri;
    /**
     * When set, startDownload and showErrorDialog offer quitting where they would otherwise offer
     * OK, and the listeners here reset it before posting message 999.
     */
    boolean forced;
    private UpdateDialogHandler handler = new UpdateDialogHandler(this);
    // 1 while an install waits for unknown sources to be allowed
    private int installStatus = 0;
    TextView percentText;
    ProgressBar progressBar;

    public UpdateManager() {
    }

    /**
     * Every response message goes out 300 ms late, so the message 9 posted first in
     * handleUpdateResponse is still queued ahead of the status message.
     */
    private void sendDelayedMessage(int nMsgIndex, Object nMsgObject) {
        Message msg = this.handler.obtainMessage(nMsgIndex, nMsgObject);
        this.handler.sendMessageDelayed(msg, 300L);
    }

    /**
     * Static: it needs only the engine's application context, not an UpdateManager. The
     * notification's intent carries the response's url, mark and text as extras and fires the
     * UPDATE action, and the settings are marked as having an update.
     */
    public static void showUpdateNotification(UpdateRsp update) {
        Context context = BrowserEngine.getInstance().getContext().getApplicationContext();
        String tickerText = context.getString(R.string.update_new_version);
        String notificationTitle = context.getString(R.string.app_name);
        Bundle extras = new Bundle();
        extras.putString("url", update.url);
        extras.putString("mark", update.mark);
        extras.putString("text", update.text);
        Intent intent = new Intent("com.tencent.QQBrowser.action.UPDATE");
        intent.putExtras(extras);
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so a repeated notification replaces the
        // extras of the pending intent.
        PendingIntent selectIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        Notification updateNotification = new Notification(R.drawable.notification_update_icon, tickerText, System.currentTimeMillis());
        // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notification removes it. The
        // defaults bit 1 below is DEFAULT_SOUND, added only when the user's download-sound setting
        // is on.
        updateNotification.flags |= 16;
        boolean playSound = BrowserEngine.getInstance().getSettings().isDownloadNotifySound();
        if (playSound) {
            updateNotification.defaults |= 1;
        }
        updateNotification.setLatestEventInfo(context, notificationTitle, tickerText, selectIntent);
        ((NotificationManager) context.getSystemService("notification")).notify(3, updateNotification);
        BrowserEngine.getInstance().getSettings().setUpdate(true);
    }

    /**
     * Three paths: without mounted external storage only an info dialog appears; in forced mode a
     * task is inserted with insertHidden and a non-cancelable progress dialog is shown; otherwise
     * the task is inserted with insertFromRequest and only observed, with no dialog.
     */
    void startDownload(String url) {
        if (!StorageHelper.isExternalStorageMounted()) {
            MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(this.context);
            builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
            if (this.forced) {
                builder.setMessage(R.string.no_sdcard_force);
                builder.setPositiveButton(R.string.quit_app, new CancelClickListener(this));
            } else {
                builder.setMessage(R.string.no_sdcard);
                builder.setPositiveButton(R.string.ok, null);
            }
            builder.create().show();
        } else if (this.forced) {
            // Reset so checkPendingInstall does not show the forced install prompt until this new
            // download finishes.
            this.downloadComplete = false;
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.url = url;
            this.downloadUri = BrowserEngine.getInstance().getTaskManager().insertHidden(downloadTask);
            // The second argument true also reports changes on URIs below the task's URI.
            this.context.getContentResolver().registerContentObserver(this.downloadUri, true, this.downloadObserver);
            View view = LayoutInflater.from(this.context).inflate(R.layout.update_progress, null);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.percentText = (TextView) view.findViewById(R.id.percentText);
            if (this.forced) {
                TextView textView = (TextView) view.findViewById(R.id.hint);
                textView.setText(R.string.cant_cancel);
            }
            MttAlertDialog.MttAlertDlgBuilder builder2 = new MttAlertDialog.MttAlertDlgBuilder(this.context);
            builder2.setTitle(R.string.download, R.drawable.dialog_default_icon);
            builder2.setView(view);
            builder2.setNegativeButton(R.string.cancel, new DeleteClickListener(this));
            this.dialog = builder2.create();
            // Not cancelable, so in forced mode the cancel button, through DeleteClickListener, is
            // the only way out of the dialog.
            this.dialog.setCancelable(false);
            this.dialog.show();
        } else {
            DownloadTask downloadTask2 = new DownloadTask();
            downloadTask2.url = url;
            this.downloadUri = BrowserEngine.getInstance().getTaskManager().insertFromRequest(downloadTask2);
            this.context.getContentResolver().registerContentObserver(this.downloadUri, true, this.downloadObserver);
        }
    }

    /**
     * Hands the file to the system package installer as a VIEW intent with the APK MIME type; a
     * null or missing file is skipped without any message.
     */
    final void installApk(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            BrowserEngine.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * Dismisses the progress dialog before the error is shown. In forced mode the error dialog
     * cannot be cancelled and its only button quits; otherwise it has a plain OK button.
     */
    final void showErrorDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(this.context);
        builder.setTitle(R.string.info, R.drawable.dialog_err_icon);
        if (this.forced) {
            builder.setMessage(R.string.download_error_force);
            builder.setPositiveButton(R.string.quit_app, new AbortClickListener(this));
        } else {
            builder.setMessage(R.string.download_error);
            builder.setNegativeButton(R.string.ok, null);
        }
        MttAlertDialog xDialog = builder.create();
        if (this.forced) {
            xDialog.setCancelable(false);
        }
        xDialog.show();
    }

    /**
     * Re-runs the completion step on the stored apkFile, which checks unknown sources again and
     * relaunches the installer.
     */
    final void retryDownload() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        onDownloadComplete(this.apkFile);
    }

    /**
     * Reads the secure setting install_non_market_apps; only the value 1 counts as allowed, and a
     * missing setting counts as not allowed.
     */
    private boolean isUnknownSourcesAllowed() {
        boolean z = false;
        try {
            int flag = Settings.Secure.getInt(this.context.getContentResolver(), "install_non_market_apps");
            if (flag == 1) {
                z = true;
            }
            return z;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public Cursor queryDownload(Uri downloadUri) {
        // The six columns fetched here include the status, byte counts and _data path that
        // updateProgress reads.
        Cursor cursor = this.context.getContentResolver().query(downloadUri, new String[]{"_id", "hint", "status", "total_bytes", "current_bytes", "_data"}, null, null, null);
        return cursor;
    }

    /**
     * The dialog can be cancelled, with DialogCancelListener handling that, while
     * ServiceStartThread is started right after it is shown.
     */
    public void showCheckingDialog() {
        this.checkingDialog = ProgressDialog.show(this.context, "", ResourceStrings.getString(R.string.checking_update_now));
        this.checkingDialog.setCancelable(true);
        this.checkingDialog.setOnCancelListener(new DialogCancelListener(this));
        new ServiceStartThread(this).start();
    }

    /**
     * Message 9 is always sent first. Status 1 or 2 is always forwarded with the response. Status
     * 0, status 3 and a null response (message 7) are forwarded only when quiet is false, and any
     * other status adds nothing. Example: status 3 with quiet true sends only message 9.
     */
    public void handleUpdateResponse(UpdateRsp resp, boolean quiet) {
        sendDelayedMessage(9, null);
        if (resp != null) {
            switch (resp.status) {
                case 0:
                    if (!quiet) {
                        sendDelayedMessage(0, null);
                        return;
                    }
                    return;
                case 1:
                    sendDelayedMessage(1, resp);
                    return;
                case 2:
                    sendDelayedMessage(2, resp);
                    return;
                case 3:
                    if (!quiet) {
                        sendDelayedMessage(3, resp);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (!quiet) {
            sendDelayedMessage(7, null);
        }
    }

    public void onDownloadComplete(File file) {
        this.downloadComplete = true;
        this.apkFile = file;
        // installStatus 1 is set before the installer is launched, so checkPendingInstall can
        // launch it again once unknown sources are allowed.
        if (!isUnknownSourcesAllowed()) {
            this.installStatus = 1;
        }
        installApk(file);
    }

    /**
     * Re-reads the task row and maps its provider status through the task manager. State 2 sends
     * message 5 at once with the percentage in arg1; state 3 sends message 4 with the _data path;
     * state 5 sends message 6. After a state-3 or state-5 reply, updates stop and downloadUri is
     * cleared.
     */
    public void updateProgress() {
        this.cursor = requery();
        int columnIndex = this.cursor.getColumnIndexOrThrow("status");
        int totalIndex = this.cursor.getColumnIndexOrThrow("total_bytes");
        int currentIndex = this.cursor.getColumnIndexOrThrow("current_bytes");
        this.cursor.getColumnIndexOrThrow("_data");
        // With an empty cursor no message is sent, but the cursor is still closed below.
        if (this.cursor.moveToFirst()) {
            int status = this.cursor.getInt(columnIndex);
            int state = BrowserEngine.getInstance().getTaskManager().mapStatusToState(status);
            switch (state) {
                case 2:
                    long total = this.cursor.getLong(totalIndex);
                    // The byte count is multiplied by 100 before the long division, so the
                    // percentage does not truncate to zero. Example: 3,500,000 of 7,000,000 bytes
                    // gives 350,000,000 / 7,000,000 = 50. A total of 0 gives 0 instead of dividing
                    // by zero.
                    int progress = total != 0 ? (int) ((this.cursor.getLong(currentIndex) * 100) / total) : 0;
                    Message msg = this.handler.obtainMessage(5);
                    msg.arg1 = progress;
                    this.handler.sendMessage(msg);
                    break;
                case 3:
                    sendDelayedMessage(4, this.cursor.getString(this.cursor.getColumnIndexOrThrow("_data")));
                    this.context.getContentResolver().unregisterContentObserver(this.downloadObserver);
                    this.downloadUri = null;
                    break;
                case 5:
                    sendDelayedMessage(6, null);
                    this.context.getContentResolver().unregisterContentObserver(this.downloadObserver);
                    this.downloadUri = null;
                    break;
            }
        }
        if (this.cursor != null) {
            this.cursor.close();
        }
    }

    /**
     * Closes the previous cursor before querying again, so only one cursor is open at a time; the
     * query uses the current downloadUri.
     */
    public Cursor requery() {
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        Cursor c = queryDownload(this.downloadUri);
        return c;
    }

    /**
     * An install waiting on settings is retried, and installStatus is reset, once unknown sources
     * are allowed. Otherwise a finished forced download gets a non-cancelable prompt offering
     * install or quit. If the setting is still off and the download was forced, the prompt is
     * shown instead.
     */
    public void checkPendingInstall() {
        if (this.installStatus == 1 && isUnknownSourcesAllowed()) {
            this.installStatus = 0;
            installApk(this.apkFile);
        } else if (this.forced && this.downloadComplete) {
            MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(this.context);
            builder.setMessage(R.string.force_install);
            builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
            builder.setPositiveButton(R.string.install, new InstallClickListener(this));
            builder.setNegativeButton(R.string.quit_app, new ExitClickListener(this));
            MttAlertDialog xDialog = builder.create();
            xDialog.setCancelable(false);
            xDialog.show();
        }
    }
}
