/*
 * Click handler that requeues every pending visible download row through the engine's task
 * manager, setting each back to status 192 and control 0.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class ClearListClickListener
        implements View.OnClickListener
{
    final UpdateMessageHandler holder;

    ClearListClickListener(UpdateMessageHandler parent)
    {
        this.holder = parent;
    }

    @Override
    public void onClick(View v)
    {
        BrowserEngine.getInstance().getTaskManager().requeueAllPending();
    }
}
