/*
 * Keeps download rows in the content provider at DownloadContract.downloadUri and drives them by
 * status code: 190 and 192 count as pending, 191 and 193 share one state, and 200 is completed.
 * Requests go through addOrQueueTask, which checks storage and any existing row for the URL, then
 * either inserts a row through insertDownload or hands the decision to the UpdateController made
 * in the constructor. Requeue writes status 192 with control 0, and pause writes 191 with control
 * 1. The bulk requeue, pause and resume passes only match rows whose visibility is null, 0 or 1,
 * so rows inserted with visibility 2 are left out.
 */
package com.tencent.mtt.engine.download2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.ShareDialogListener;
import com.tencent.mtt.engine.VideoOptionsDialog;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.UriUtils;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.providers.downloads.DownloadNotifier;
import com.tencent.mtt.providers.downloads.DownloadWorker;
import com.tencent.mtt.ui.window.MttWindow;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DownloadTaskManager {

    /**
     * Application context from AppEngine, used by recreate, remove, pause and the bulk passes;
     * queryByUrl, insertDownload and requeueTask go through BrowserEngine's context instead.
     */
    private Context      context;
    /**
     * Receives the user-facing outcomes of addOrQueueTask, addDownload, resumePendingTasks and
     * scheduleUrl; its isDialogShowing check stops new requests.
     */
    private UpdateController scheduler;

    /**
     * Builds a fresh row from the cursor's current row. It copies destination, visibility, uri,
     * hint, cookie, referer and mime type, and resets progress to current_bytes 0, total_bytes -1,
     * no _data, status 192, control 0 and lastmod 0, so the reinserted row queues from the start.
     * The cursor must sit on a row that has all seven copied columns, or getColumnIndexOrThrow
     * throws.
     */
    private ContentValues copyRowValues(Cursor originalRow)
    {
        ContentValues values = new ContentValues();
        values.put("destination", Integer.valueOf(originalRow.getInt(originalRow.getColumnIndexOrThrow("destination"))));
        values.put("visibility", Integer.valueOf(originalRow.getInt(originalRow.getColumnIndexOrThrow("visibility"))));
        values.put("uri", originalRow.getString(originalRow.getColumnIndexOrThrow("uri")));
        values.put("hint", originalRow.getString(originalRow.getColumnIndexOrThrow("hint")));
        values.put("cookiedata", originalRow.getString(originalRow.getColumnIndexOrThrow("cookiedata")));
        values.put("referer", originalRow.getString(originalRow.getColumnIndexOrThrow("referer")));
        values.put("mimetype", originalRow.getString(originalRow.getColumnIndexOrThrow("mimetype")));
        values.put("current_bytes", Integer.valueOf(0));
        values.put("total_bytes", Integer.valueOf(-1));
        values.putNull("_data");
        values.put("status", Integer.valueOf(192));
        values.put("control", Integer.valueOf(0));
        values.put("lastmod", Integer.valueOf(0));
        return values;
    }

    public DownloadTaskManager()
    {
        this.context = AppEngine.getInstance().getContext();
        this.scheduler = new UpdateController(this.context);
    }

    /**
     * Returns true when the file was deleted or was not there. It returns false when File.delete
     * fails or an exception is thrown, such as the NullPointerException that File raises for a
     * null path.
     */
    final boolean deleteLocalFile(String path)
    {
        boolean success = true;
        try
        {
            File file = new File(path);
            if (file != null && file.exists())
            {
                success = file.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Inserts a public row (visibility 0) at once through insertFromRequest, with no prompt.
     */
    private void addTaskByUrl(String url, String fileName, long fileSize, String referer)
    {
        insertFromRequest(new DownloadTask(url, fileName, fileSize, referer, null));
    }

    public Cursor queryByUrl(String url, String fileName)
    {
        String where = "(" + "uri" + "=" + DatabaseUtils.sqlEscapeString(url) + ")";
        if (!TextUtils.isEmpty(fileName))
        {
            where = where + " AND " + "(" + "_data" + "=" + DatabaseUtils.sqlEscapeString(fileName) + ")";
        }

        Cursor cursor = BrowserEngine.getInstance().getContext().getContentResolver().query(DownloadContract.downloadUri, new String[] { "_id", "status", "uri", "_data", "current_bytes", "total_bytes" }, where, null, null);
        return cursor;
    }

    /**
     * Inserts a public row whose hint is savePath + / + fileName and whose total bytes is the
     * request's fileSize; the request's description is stored as referer.
     */
    public Uri insertFromRequest(DownloadTask request)
    {
        Uri uri = insertDownload(request.url, request.fileName, request.savePath, 0L, request.fileSize, true, 0L, request.description, 0, false, new HashMap(), true);
        return uri;
    }

    public Uri insertDownload(String uri, String filename, String hint, long currentBytes, long totalBytes, boolean isPublicApi, long lastMod, String referer, int destination, boolean deleteTempFile, Map headers, boolean isPublicDownload)
    {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        values.put("current_bytes", Long.valueOf(currentBytes));
        values.put("total_bytes", Long.valueOf(totalBytes));
        values.put("lastmod", Long.valueOf(lastMod));
        values.put("referer", referer);

        if (isPublicDownload)
        {
            values.put("visibility", Integer.valueOf(0));
        }
        else
        {
            values.put("visibility", Integer.valueOf(2));
        }
        if (filename != null) {
            values.put("hint", hint + "/" + filename);
        }

        values.put("status", Integer.valueOf(192));
        URL u = null;
        try
        {
            u = UrlUtils.toUrl(uri);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (!ResourceStrings.isEmpty(uri))
        {
            int pos = uri.indexOf("http:");
            String url = uri;
            if (pos >= 0) {
                url = uri.substring(pos);
            }
            try
            {
                u = UrlUtils.toUrl(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        String cookie = AppEngine.getInstance().getConfigMgr().getCookie(u);

        if (cookie != null) {
            values.put("cookiedata", cookie);
        }
        Uri rt = BrowserEngine.getInstance().getContext().getContentResolver().insert(DownloadContract.downloadUri, values);

        return rt;
    }

    /**
     * Splits savePath at its last '/', so /sdcard/dl/a.apk gives hint /sdcard/dl/ and filename
     * a.apk; with a null path or no slash, no hint is stored. A row with the same uri and _data is
     * requeued and its content Uri returned; otherwise a non-public row with size -1 is inserted.
     */
    public Uri addDownloadTask(String url, String savePath, boolean isPublicDownload)
    {
        int pos;
        String filename = null;
        String hint = null;
        if ((savePath != null) && ((pos = savePath.lastIndexOf('/')) != -1)) {
            hint = savePath.substring(0, pos + 1);
            filename = savePath.substring(pos + 1, savePath.length());
        }

        Uri uri = null;
        Cursor cursor = queryByUrl(url, savePath);
        try
        {
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                requeueTask(id);
                uri = ContentUris.withAppendedId(DownloadContract.downloadUri, id);
            }
            else
            {
                uri = insertDownload(url, filename, hint, 0L, -1L, true, 0L, null, 0, false, new HashMap(), false);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Clears the ongoing and success notifications only; no rows are touched.
     */
    public void resetDownloads() {
        DownloadNotifier.clearOngoingNotification();
        DownloadNotifier.clearSuccessNotification();
    }

    /**
     * Replaces row id with a reset copy. The values are read before removeTask runs because the
     * row is gone afterwards. removeTask gets deleteFile false, so this path creates no Handler.
     * When no row is found, the delete still runs and nothing is inserted.
     */
    public void recreateTask(int id)
    {
        Uri downloadUri = ContentUris.withAppendedId(DownloadContract.downloadUri, id);
        Cursor cursor = context.getContentResolver().query(downloadUri, null, null, null, null);
        ContentValues values = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            values = copyRowValues(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        removeTask(id, false);
        if (values != null)
            context.getContentResolver().insert(DownloadContract.downloadUri, values);
    }

    /**
     * Sets the row back to status 192 with control 0; for a missing id the update matches nothing.
     */
    public void requeueTask(long taskId)
    {
        Uri downloadUri = ContentUris.withAppendedId(DownloadContract.downloadUri, taskId);
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(192));
        values.put("control", Integer.valueOf(0));
        BrowserEngine.getInstance().getContext().getContentResolver().update(downloadUri, values, null, null);
    }

    /**
     * Sends a URL with no name, size 0 and no referer, so the free-space check passes unless the
     * reported free space is negative.
     */
    public void addTask(String url)
    {
        addOrQueueTask(url, null, 0L, null, true);
    }

    /**
     * Uses byUrl false, so a URL with no row goes to the controller's notifyUpdate and is not
     * inserted.
     */
    public void addTaskWithReferer(String url, String fileName, long fileSize, String referer)
    {
        addOrQueueTask(url, fileName, fileSize, referer, false);
    }

    public void addTask(String url, String fileName, long fileSize, boolean byUrl)
    {
        addOrQueueTask(url, fileName, fileSize, null, byUrl);
    }

    /**
     * The checks run in a fixed order, and each failure returns early. A showing controller dialog
     * drops the request silently, unmounted storage calls notifyDownloadComplete, and free space
     * below fileSize calls notifyCheckFailed. For example, fileSize 5000 with 4000 bytes free
     * stops at the space check before any row lookup. The lookup matches on uri alone.
     */
    public void addOrQueueTask(String url, String fileName, long fileSize, String referer, boolean byUrl)
    {
        if (this.scheduler.isDialogShowing()) {
            return;
        }

        if (!StorageHelper.isExternalStorageMounted())
        {
            this.scheduler.notifyDownloadComplete();
            return;
        }

        long storageLeft = StorageHelper.getAvailableExternalStorageSize();
        if (storageLeft < fileSize)
        {
            this.scheduler.notifyCheckFailed();
            return;
        }

        Cursor cursor = queryByUrl(url, null);
        try
        {
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                int taskId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                // 190 and 192 map to states 0 and 2 and go to notifyFileReady. Errors, unknown
                // codes, 191 and 193 map to 5 or 6 and go to updateProgress, and 200 maps to 3,
                // which checks the stored file.
                switch (mapStatusToState(status)) {
                    case 0:
                    case 2:
                        this.scheduler.notifyFileReady(taskId);
                        break;
                    case 5:
                    case 6:
                        this.scheduler.updateProgress(taskId);
                        break;
                    case 3:
                        // A completed row whose file still exists gets notifyForceUpdate with that
                        // path; if the file is gone, notifyOptionalUpdate is called with the id
                        // alone.
                        String fname = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        File file = new File(fname);
                        if (file.exists())
                            this.scheduler.notifyForceUpdate(taskId, fname);
                        else
                            this.scheduler.notifyOptionalUpdate(taskId);
                        break;
                    default:
                        break;
                }

            }
            else {
                // No row for this URL: byUrl picks between inserting the row at once and asking the
                // controller with name, size and referer.
                if (byUrl)
                    addTaskByUrl(url, fileName, fileSize, referer);
                else
                    this.scheduler.notifyUpdate(url, fileName, fileSize, referer);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a controller call throws.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * A video dialog is built only when showVideoDialog is true and isVideoUrl accepts the name
     * and URL. Otherwise a ShareDialogListener with the same arguments goes to notifyStatus.
     * Neither path writes to the provider.
     */
    public void addDownload(String url, String fileName, long fileSize, String referer, boolean byUrl, boolean showVideoDialog)
    {
        if (showVideoDialog && VideoOptionsDialog.isVideoUrl(fileName, url))
        {
            VideoOptionsDialog dialog = new VideoOptionsDialog(AppEngine.getInstance().getContext(), url, fileName, fileSize, referer, byUrl);
            this.scheduler.notifyDownloadInfo(dialog);
        }
        else {
            ShareDialogListener listener = new ShareDialogListener(AppEngine.getInstance().getContext(), url, fileName, fileSize, referer, byUrl);
            this.scheduler.notifyStatus(listener);
        }
    }

    /**
     * Posts a form-style body as a download or upload request to the same fetch endpoint, tagged
     * with the current window's type, or -1 when there is no window. An empty mainUrl throws
     * NullPointerException, and a URL that fails to parse or parses to null returns without
     * posting.
     */
    public void reportFetchStat(String mainUrl, String fileName, long fileSize, boolean isDownload)
    {
        if (ResourceStrings.isEmpty(mainUrl))
            throw new NullPointerException();

        MttWindow window = BrowserEngine.getInstance().getWindowManager().getCurrentWindow();
        int windowId = -1;
        if (window != null)
            windowId = window.getWindowType();

        FormBody body = UriUtils.createBody();

        URL url = null;
        try
        {
            url = UrlUtils.toUrl(mainUrl);
            if (url == null)
                return;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        String cookie = AppEngine.getInstance().getConfigMgr().getCookie(url);
        String urlString;
        try
        {
            if (!ResourceStrings.isEmpty(cookie)) {
                cookie = URLEncoder.encode(cookie, "UTF-8");
                cookie = cookie.replace("%C2%A0", "%20");
            }
            urlString = URLEncoder.encode(mainUrl, "UTF-8");
            if (!ResourceStrings.isEmpty(fileName))
                fileName = URLEncoder.encode(fileName, "UTF-8");
            urlString = urlString.replace("%C2%A0", "%20");
            // A negative size, such as -1 for unknown, is sent as 0.
            if (fileSize < 0L)
                fileSize = 0L;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        String content;
        // qfilename is left out when the name is empty; qfileurl, qfilesize and qother are present
        // in both forms.
        if (ResourceStrings.isEmpty(fileName))
        {
            content = "qfileurl=" + urlString  + "&qfilesize=" + fileSize + "&qother=" + cookie;
        }
        else {
            content = "qfileurl=" + urlString + "&qfilename=" + fileName + "&qfilesize=" + fileSize + "&qother=" + cookie;
        }

        body.setRawBody(content.getBytes());
        if (isDownload)
        {
            BrowserEngine.getInstance().postDownloadRequest("http://fetch.example/u?action=fetch", body, windowId, false);
        }
        else {
            BrowserEngine.getInstance().postUploadRequest("http://fetch.example/u?action=fetch", body, windowId, false);
        }
    }
    /**
     * Deletes the row and, when deleteFile is true, also its file. The return value is only the
     * file delete result, so it is always false without deleteFile. A second delete runs after
     * 1000 ms through DeferredLookupRunnable on a Handler bound to the calling thread's Looper, so the
     * caller must be on a Looper thread.
     */
    public boolean removeTask(int id, boolean deleteFile) {
        boolean deleteRt = false;
        Uri downloadUri = ContentUris.withAppendedId(DownloadContract.downloadUri, id);

        String[] columns = {"_data"};

        Cursor cursor = this.context.getContentResolver().query(downloadUri, columns, null, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            if (deleteFile)
            {
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                deleteRt = deleteLocalFile(fileName);

                Handler handler = new Handler();
                handler.postDelayed(new DeferredLookupRunnable(this, fileName), 1000L);
            }
        }

        if (cursor != null)
        {
            cursor.close();
        }

        // The row delete and the notification call run whether or not a row was found or the file
        // delete succeeded.
        this.context.getContentResolver().delete(downloadUri, null, null);
        DownloadNotifier.cancelOngoingIfIdle(BrowserEngine.getInstance().getContext());
        return deleteRt;
    }

    /**
     * Stops the running transfers without touching their rows, so resumePendingTasks finds them
     * on the next start.
     */
    public void stopAll() {
        DownloadWorker.stopAll();
    }

    /**
     * Passed straight to DownloadWorker, with no range check here.
     */
    public void setMaxConcurrentTasks(int count) {
        DownloadWorker.setMaxConcurrent(count);
    }

    /**
     * The error check runs before the switch, so any code that isStatusError flags maps to 5. Only
     * 0, 2, 3, 5 and 6 are returned: 190 gives 0, 192 gives 2, 191 and 193 give 6, 200 gives 3,
     * and any other code gives 5.
     */
    public int mapStatusToState(int status)
    {
        int state = 5;
        if (DownloadContract.isStatusError(status))
        {
            state = 5;
        }
        else
        {
            switch (status) {
                case 190:
                    state = 0;
                    break;
                case 192:
                    state = 2;
                    break;
                case 191:
                case 193:
                    state = 6;
                    break;
                case 200:
                    state = 3;
                    break;
                default:
                    state = 5;
            }
        }
        return state;
    }

    /**
     * Same insert as insertFromRequest but with visibility 2, so the bulk passes, which match only
     * visibility null, 0 or 1, never pick this row up.
     */
    public Uri insertHidden(DownloadTask request)
    {
        Uri uri = insertDownload(request.url, request.fileName, request.savePath, 0L, request.fileSize, true, 0L, request.description, 0, false, new HashMap(), false);
        return uri;
    }

    /**
     * The query already limits rows to status 190 or 192, so the first row found ends the loop. If
     * there is one, mounted storage calls notifyRestartApp, and unmounted storage pauses every
     * pending row instead. An empty cursor reports isAfterLast right after moveToFirst, so the
     * loop body is skipped.
     */
    public void resumePendingTasks()
    {
        boolean hasPending = false;
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(DownloadContract.downloadUri, new String[] { "_id", "status" }, "((status == '190') OR (status == '192')) AND (visibility IS NULL OR visibility == '0' OR visibility == '1')", null, "_id");

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if (((status == 192) || (status == 190))) {
                    hasPending = true;
                    break;
                }

                cursor.moveToNext();
            }

            cursor.close();
        }

        if (hasPending) {
            if (StorageHelper.isExternalStorageMounted()) {
                this.scheduler.notifyRestartApp();
            }
            else
                pauseAllPending();
        }
    }

    /**
     * True when the first row for the URL is not completed per DownloadContract.isStatusCompleted. False
     * when there is no row or the cursor is null.
     */
    public boolean hasTask(String url)
    {
        boolean active = false;
        Cursor cursor = queryByUrl(url, null);
        try
        {
            if (cursor != null)
            {
                if (cursor.moveToFirst()
                        && !DownloadContract.isStatusCompleted(cursor.getInt(cursor.getColumnIndexOrThrow("status"))))
                {
                    active = true;
                }
            }
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return active;
    }

    /**
     * Returns the raw status of the first row for the URL, or 0 when there is no row or the cursor
     * is null; the two cases look the same to the caller.
     */
    public int getTaskStatus(String url)
    {
        int status = 0;

        Cursor cursor = queryByUrl(url, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return status;
    }

    /**
     * Requeues each matched row by id, so rows at 190 end at 192 with control 0.
     */
    public void requeueAllPending()
    {
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(DownloadContract.downloadUri, new String[] { "_id", "status" }, "((status == '190') OR (status == '192')) AND (visibility IS NULL OR visibility == '0' OR visibility == '1')", null, "_id");

        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if ((status == 190) || (status == 192))
                {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    requeueTask(id);
                }
                cursor.moveToNext();
            }

            cursor.close();
        }
    }

    public void onTaskEvent(int msgId)
    {
    }

    /**
     * Pauses each matched row by id through pauseTask.
     */
    public void pauseAllPending()
    {
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = resolver.query(DownloadContract.downloadUri, new String[] { "_id", "status" }, "((status == '190') OR (status == '192')) AND (visibility IS NULL OR visibility == '0' OR visibility == '1')", null, "_id");

        if (cursor != null)
        {
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                if ((status == 190) || (status == 192))
                {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    pauseTask(id);
                }
                cursor.moveToNext();
            }

            cursor.close();
        }
    }

    public void scheduleUrl(String url)
    {
        this.scheduler.notifyMessage(url);
    }

    /**
     * Reads the status first and leaves a completed row (0xc8, which is 200) untouched. Any other
     * status, a missing row or a null cursor falls through to writing 0xbf (191) with control 1,
     * and the cursor is closed on both branches before the update.
     */
    public void pauseTask(long taskId)
    {
        Uri downloadUri = ContentUris.withAppendedId(DownloadContract.downloadUri, taskId);
        Cursor cursor = context.getContentResolver().query(downloadUri, new String[] {"status"}, null, null, null);
        if ( cursor!= null && cursor.moveToFirst()){
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            if ( cursor!= null)
                cursor.close();
            if (status == 0xc8)
                return;
        } else if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(0xbf));
        values.put("control", Integer.valueOf(1));
        context.getContentResolver().update(downloadUri, values, null, null);
    }
}
