/*
 * Handles the centre pop-up menu. Index 0 runs the web view's menu action, 1 opens the font size
 * menu, 2 asks the engine for add menu 7, and 3 shows page info for this web view. Other indices
 * do nothing.
 */
package com.tencent.mtt.engine.webview;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu.CenterPopMenuItemListener;

class WebViewMenuListener implements CenterPopMenuItemListener
{
    final ContextMenuController mController;
    final MttWebView mWebview ;

    WebViewMenuListener(ContextMenuController controller, MttWebView webview)
    {
        mController = controller;
        mWebview = webview;
    }

    @Override
    public void onItemClick(int index)
    {
        switch (index)
        {
            case 0:
                mWebview.handleMenuAction();
                break;

            case 1:
                mController.showFontSizeMenu();
                break;

            case 2:
                BrowserEngine.getInstance().showAddMenu(7);
                break;

            case 3:
                mController.showPageInfoDialog(mWebview);
                break;
        }
    }
}
