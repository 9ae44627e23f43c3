/*
 * Cancel button of the forced download progress dialog: it pauses the task whose row id is parsed
 * from the owner's download URI, then clears forced and posts message 999 if forced was still set.
 */
package com.tencent.mtt.engine.download2;

import android.content.ContentUris;
import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class DeleteClickListener implements View.OnClickListener {
    final UpdateManager owner;

    DeleteClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Does nothing once downloadUri is null; updateProgress nulls it after the task completes
        // or fails.
        if (this.owner.downloadUri != null) {
            BrowserEngine.getInstance().getTaskManager().pauseTask(ContentUris.parseId(this.owner.downloadUri));
            if (this.owner.forced) {
                this.owner.forced = false;
                BrowserEngine.getInstance().postMessage999();
            }
        }
    }
}
