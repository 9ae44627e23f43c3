/*
 * On message 0, turns each flipper child that is INVISIBLE (4) into GONE (8), so hidden children
 * stop taking layout space. Children that are VISIBLE or already GONE are left as they are, and
 * other message codes do nothing.
 */
package com.tencent.mtt.ui.window;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WindowFlipperHandler extends Handler {
    final WindowFlipper flipper;

    WindowFlipperHandler(WindowFlipper windowFlipper) {
        this.flipper = windowFlipper;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                for (int i = 0; i < this.flipper.getChildCount(); i++) {
                    View child = this.flipper.getChildAt(i);
                    if (child.getVisibility() == 4) {
                        child.setVisibility(8);
                    }
                }
                return;
            default:
                return;
        }
    }
}
