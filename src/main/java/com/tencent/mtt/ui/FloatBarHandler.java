/*
 * Handles float bar messages on the handler's thread. what 1002 hides the bar, what 100 passes
 * autoHidePending to the engine's noop, and other codes are ignored.
 */
package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.engine.BrowserEngine;

class FloatBarHandler extends Handler {
    final FloatBar bar;

    FloatBarHandler(FloatBar bar) {
        this.bar = bar;
    }


    @Override
    public void handleMessage(Message msg) {            
        switch(msg.what) {
            case 100:
                BrowserEngine.getInstance().noop(bar.autoHidePending);
                break;
            case 1002:
                bar.hide();
                break;                    
            default:
                break;
        }
    }

}
