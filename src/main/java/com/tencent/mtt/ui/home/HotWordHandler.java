/*
 * Receives hot-word lists as message 100 and passes them to HotWordView.showHotWords; a null list
 * and other message codes are ignored.
 */
package com.tencent.mtt.ui.home;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class HotWordHandler extends Handler {
    final HotWordView hwv;

    HotWordHandler(HotWordView v) {
        hwv = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100 :
                List hotWords = (List) msg.obj;
                if (hotWords != null) {
                    HotWordView.showHotWords(hwv, hotWords);
                }
                break;
        }
    }
}
