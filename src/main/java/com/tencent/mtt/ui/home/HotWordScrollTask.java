/*
 * Periodic hot-word refresh. It refreshes right away if the view is shown, otherwise it sets
 * pendingRefresh, and then it schedules refreshTarget again using the period from settings.
 */
package com.tencent.mtt.ui.home;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;

class HotWordScrollTask implements Runnable {
    final HotWordView v;

    HotWordScrollTask(HotWordView view) {
        v = view;
    }

    @Override
    public void run() {
        if (!v.isShown()) {
            v.pendingRefresh = true;
        } else {
            v.refreshHotWords();
            v.pendingRefresh = false;
        }

        // Rescheduling happens in both branches, so the cycle keeps running while the view is
        // hidden.
        int value = BrowserEngine.getInstance().getSettings().getHotWordsPeriod();
        AppEngine.getInstance().getHotWordMgr().scheduleRefresh(
                v.refreshTarget, (value));

    }
}
