/*
 * Routes messages sent to the activity's Handler by their what code. Code 2 only notifies the
 * activity. Codes 102 and 104 read a url from the message's data Bundle, and 102 also reads a
 * title. For those two codes, arg1 chooses between opening the url in the foreground, opening it
 * in the background, or copying text to the system clipboard and showing a short confirmation
 * toast. Any other what or arg1 value falls through and does nothing.
 */
package com.tencent.mtt;

import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.toast.ToastManager;

/**
 * The activity's handler. Message 2 tells that the engine's services finished loading. URL
 * actions: what selects the payload, 102 carries url and title, 104 carries url only; arg1
 * selects the action.
 */
class UrlMessageHandler extends Handler {

    /**
     * Activity that is told when code 2 arrives; it is set once in the constructor.
     */
    final MainActivity activity;

    UrlMessageHandler(MainActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String url;
        switch (msg.what) {
            case 2:
                activity.onEngineReady();
                break;
            case 102:
                // Both values are cast straight from the Bundle. A missing key gives null, and
                // that null is passed on as is.
                url = (String) msg.getData().get("url");
                String title = (String) msg.getData().get("title");
                switch (msg.arg1) {
                    case 0:
                        BrowserEngine.getInstance().openUrl(url);
                        break;
                    case 1:
                        BrowserEngine.getInstance().openUrlInBackground(url);
                        break;
                    case 2:
                        ((ClipboardManager) BrowserEngine.getInstance().getContext().getSystemService("clipboard")).setText(url);
                        ToastManager.showBottomResourceToast(R.string.copy_sucsess, 0);
                        break;
                    // Only code 102 accepts arg1 3, because code 104 carries no title.
                    case 3:
                        ((ClipboardManager) BrowserEngine.getInstance().getContext().getSystemService("clipboard")).setText(title);
                        ToastManager.showBottomResourceToast(R.string.copy_sucsess, 0);
                        break;
                    default:
                        break;
                }
                break;
            case 104:
                url = (String) msg.getData().get("url");
                // With a null or empty url nothing happens, whatever arg1 holds.
                if (url != null && url.length() != 0) {
                    switch (msg.arg1) {
                        case 0:
                            BrowserEngine.getInstance().openUrl(url);
                            break;
                        case 1:
                            BrowserEngine.getInstance().openUrlInBackground(url);
                            break;
                        case 2:
                            ((ClipboardManager) BrowserEngine.getInstance().getContext().getSystemService("clipboard")).setText(url);
                            ToastManager.showBottomResourceToast(R.string.copy_sucsess, 0);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
