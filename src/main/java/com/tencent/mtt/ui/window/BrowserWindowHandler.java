/*
 * Relays messages to a BrowserWindow on the handler's thread. msg.what picks the update to run,
 * and msg.obj carries its argument, cast per case to String, Bitmap or SecurityInfo. Codes 1001 to
 * 1004 carry no payload: they set the load-finished flag, start or stop the progress indicator, or
 * refresh the state. Unknown codes are ignored.
 */
package com.tencent.mtt.ui.window;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.engine.security.SecurityInfo;

class BrowserWindowHandler extends Handler {
    final BrowserWindow window;

    BrowserWindowHandler(BrowserWindow browserWindow) {
        this.window = browserWindow;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
                String domain = (String) msg.obj;
                this.window.updateDomain(domain);
                return;
            case 106:
                Bitmap bitmap = (Bitmap) msg.obj;
                this.window.updateIcon(bitmap);
                return;
            case 1001:
                this.window.loadFinished = true;
                return;
            case 1002:
                this.window.progressIndicator.start();
                return;
            case 1003:
                this.window.progressIndicator.stop();
                return;
            case 1004:
                this.window.refreshState();
                return;
            case 1005:
                // A payload that is not a SecurityInfo, null included, is dropped without updating
                // the window.
                if (msg.obj instanceof SecurityInfo) {
                    this.window.updateSecurityInfo((SecurityInfo) msg.obj);
                    return;
                }
                return;
            case 1006:
                // Page info is read from the window's web view, not from the message, and is
                // skipped while no web view exists.
                if (this.window.webView != null) {
                    this.window.applyPageInfo(this.window.webView.getPageInfo());
                    return;
                }
                return;
            case 1007:
                String url = (String) msg.obj;
                this.window.updateUrl(url);
                return;
            case 1008:
                String title = (String) msg.obj;
                this.window.updateTitle(title);
                return;
            case 1009:
                String icon = (String) msg.obj;
                this.window.updateIconUrl(icon);
                return;
            default:
                return;
        }
    }
}
