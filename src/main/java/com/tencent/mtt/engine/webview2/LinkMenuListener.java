package com.tencent.mtt.engine.webview2;

import android.os.Handler;

import com.tencent.mtt.MainActivity;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

/**
 * Items of the link menu of the system WebView. The item id is the action (0 open, 1 open in the
 * background, 2 copy the address, 3 copy the title): the view is asked for the pressed link's
 * address and title (message 102) or the pressed image's address (message 104), and answers to the
 * activity's handler, which acts.
 */
class LinkMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {

    final BrowserController browser;
    final boolean link;

    LinkMenuListener(BrowserController browser, boolean link) {
        this.browser = browser;
        this.link = link;
    }

    @Override
    public void onItemClick(int action) {
        Handler handler = ((MainActivity) BrowserEngine.getInstance().getContext()).getUrlHandler();
        if (link) {
            browser.getWebView().requestFocusNodeHref(handler.obtainMessage(102, action, 0));
        } else {
            browser.getWebView().requestImageRef(handler.obtainMessage(104, action, 0));
        }
    }
}
