/*
 * Runs toast requests on the handler's thread. Code 1 shows string resource arg1, code 2 shows the
 * text in obj, and code 3 shows the View in obj, each for duration arg2. Other codes are ignored.
 */
package com.tencent.mtt.toast;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToastHandler extends Handler
{

    final ToastManager manager;

    /**
     * Handler() binds to the looper of the thread that builds it, so the ToastManager must be
     * created on a thread with a looper.
     */
    ToastHandler(ToastManager toastmanager)
    {
        super();
        manager = toastmanager;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch ( message.what )
        {
            case 1:
                manager.showResourceToast(message.arg1, message.arg2);
                break;

            case 2:
                manager.showTextToast((String) message.obj, message.arg2);
                break;

            case 3:
                manager.showCustomView((View) message.obj, message.arg2);
                break;
                
            default:
                break;
        }
    }
}
