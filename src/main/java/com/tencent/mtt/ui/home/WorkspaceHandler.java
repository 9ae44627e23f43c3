/*
 * On message 1, snaps HomeWorkspace back to its currentScreen; other message codes are ignored.
 */
package com.tencent.mtt.ui.home;

import android.os.Handler;
import android.os.Message;

class WorkspaceHandler extends Handler {
    final HomeWorkspace hw;

    WorkspaceHandler(HomeWorkspace w) {
        hw = w;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                hw.snapToScreen(hw.currentScreen);
                break;
        }
    }
}
