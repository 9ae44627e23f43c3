/*
 * Closes the multi-window manager view when any message arrives. It clears the showing flag,
 * dismisses the view, then activates the window manager's current window. The message content is
 * never read, so every message has the same effect.
 */
package com.tencent.mtt.ui.window;

import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.engine.BrowserEngine;

class MultiWindowRefreshHandler extends Handler {
    final MultiWindowManagerView window;

    MultiWindowRefreshHandler(MultiWindowManagerView multiWindowManagerView) {
        this.window = multiWindowManagerView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        WindowManager mgr = BrowserEngine.getInstance().getWindowManager();
        this.window.showing = false;
        this.window.dismiss();
        mgr.getCurrentWindow().activate();
    }
}
