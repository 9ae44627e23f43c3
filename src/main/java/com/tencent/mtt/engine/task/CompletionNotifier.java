/*
 * Runnable that calls onFinished on every registered listener in registration order and then, when
 * a handler was given, sends that handler a message with what set to 2.
 */
package com.tencent.mtt.engine.task;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompletionNotifier implements Runnable {
    private Handler handler;

    private List listeners;

    public CompletionNotifier(Handler handler) {
        this.handler = handler;
        listeners = new ArrayList();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void run() {
        Iterator iter = listeners.iterator();

        while (iter.hasNext()) {
            Listener listener = (Listener) iter.next();
            listener.onFinished();
        }

        if (handler != null) {
            handler.obtainMessage(2).sendToTarget();
        }
    }
}
