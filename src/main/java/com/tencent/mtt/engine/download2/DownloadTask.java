/*
 * Plain data holder for one download: URL, file name, size, description, save folder and provider
 * row id. The package constructor fills every field and falls back to the storage helper's
 * download directory when no folder is given.
 */
package com.tencent.mtt.engine.download2;

import com.tencent.mtt.device.StorageHelper;

public class DownloadTask {
    public String description = null;
    public long fileSize = 0;
    public String fileName = null;
    public String savePath = null;
    public String url = null;
    // provider row of the task, -1 while it has none
    public int taskId = -1;

    public DownloadTask() {
    }

    DownloadTask(String url, String fileName, long fileSize, String description, String path) {
        this.url = url;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.description = description;
        // Only null selects the default folder; an empty string is stored as given.
        if (path == null) {
            this.savePath = StorageHelper.getDownloadDirectory().getAbsolutePath();
        } else {
            this.savePath = path;
        }
    }

    public long getFileSize() {
        return this.fileSize;
    }
}
