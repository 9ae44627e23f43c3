/*
 * Handler owned by a SettingPanelView that turns a rotate message into an orientation call on the
 * window manager.
 */
package com.tencent.mtt.engine.browser;

import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.engine.BrowserEngine;

class RotateHandler extends Handler {
    final SettingPanelView owner;

    RotateHandler(SettingPanelView s) {
        this.owner = s;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // arg1 values 1, 2 and 3 become orientations -1, 1 and 0; any other arg1, and any what
            // other than 1, is ignored.
            int what = msg.arg1;

            if (what == 1) {
                BrowserEngine.getInstance().getWindowManager().setScreenOrientation(-1);
            } else if (what == 2) {
                BrowserEngine.getInstance().getWindowManager().setScreenOrientation(1);
            } else if (what == 3) {
                BrowserEngine.getInstance().getWindowManager().setScreenOrientation(0);
            }
        }
    }
}
