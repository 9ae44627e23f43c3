/*
 * Click handler that deletes the file at the stored path when it exists, then asks the engine's
 * task manager to recreate the task's row with its progress reset.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

import java.io.File;

class DeleteFileClickListener
        implements View.OnClickListener
{
    final UpdateMessageHandler holder;
    final String path;
    final int taskId;

    DeleteFileClickListener(UpdateMessageHandler parent, String f, int id)
    {
        this.holder = parent;
        this.path = f;
        this.taskId = id;
    }

    @Override
    public void onClick(View v)
    {
        File file = new File(this.path);
        if (file.exists()) {
            // The delete result is ignored, so recreateTask runs whether or not the file went
            // away.
            file.delete();
        }
        BrowserEngine.getInstance().getTaskManager().recreateTask(this.taskId);
    }
}
