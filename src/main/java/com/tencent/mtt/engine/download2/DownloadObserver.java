/*
 * Content observer that refreshes the manager's progress on each change, but only while its
 * downloadUri is non-null; onChange runs on the constructor's Handler.
 */
package com.tencent.mtt.engine.download2;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadObserver extends ContentObserver
{
    final UpdateManager dialog;

    DownloadObserver(UpdateManager win, Handler handler)
    {
        super(handler);
        this.dialog = win;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        if (this.dialog.downloadUri != null)
            this.dialog.updateProgress();
    }
}
