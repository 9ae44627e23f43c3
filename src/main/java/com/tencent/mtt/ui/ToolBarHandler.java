/*
 * On message what 100, the progress drawable, if there is one, is set back to level 0 and the
 * toolbar's progress is hidden; other messages are ignored.
 */
package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToolBarHandler extends Handler {
    final ToolBar toolBar;

    ToolBarHandler(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                // The drawable may be absent, in which case only the visibility changes.
                if (toolBar.progressDrawable != null) {
                    toolBar.progressDrawable.setLevel(0);
                }            
                toolBar.setProgressVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
