/*
 * Click handler that removes the stored task's row and its file; the long id is cast to int,
 * keeping its low 32 bits, for removeTask.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class RemoveTaskClickListener
        implements View.OnClickListener
{
    final UpdateMessageHandler holder;
    final DownloadTaskManager manager;
    final long taskId;

    RemoveTaskClickListener(UpdateMessageHandler parent, DownloadTaskManager mgr, long id)
    {
        this.holder = parent;
        this.manager = mgr;
        this.taskId = id;
    }

    @Override
    public void onClick(View v)
    {
        this.manager.removeTask((int)this.taskId, true);
    }
}
