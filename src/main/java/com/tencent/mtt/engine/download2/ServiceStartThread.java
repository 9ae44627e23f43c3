/*
 * Thread that, once started, calls startService on AppEngine's task manager off the starting
 * thread.
 */
package com.tencent.mtt.engine.download2;

import com.tencent.mtt.engine.AppEngine;

class ServiceStartThread extends Thread
{
    final UpdateManager dialog;

    ServiceStartThread(UpdateManager win)
    {
        this.dialog = win;
    }

    @Override
    public void run()
    {
        AppEngine.getInstance().getTaskMgr().startService();
    }
}
