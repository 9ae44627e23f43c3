/*
 * Click handler that requeues the stored task by setting its row to status 192 and control 0,
 * whatever its state.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class RestartTaskClickListener
        implements View.OnClickListener
{
    final UpdateMessageHandler holder;
    final DownloadTaskManager manager;
    final long taskId;

    RestartTaskClickListener(UpdateMessageHandler parent, DownloadTaskManager mgr, long id)
    {
        this.holder = parent;
        this.manager = mgr;
        this.taskId = id;
    }

    @Override
    public void onClick(View v)
    {
        this.manager.requeueTask(this.taskId);
    }
}
