/*
 * Pop-up menu handler that opens the font size menu for index 1 and ignores other indices. After
 * any click it clears the settings' first-press-menu flag if it is still set, so the flag is false
 * from the first chosen item onward.
 */
package com.tencent.mtt.engine.webview;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu.CenterPopMenuItemListener;

class WebViewPopMenuListener implements CenterPopMenuItemListener
{
    final ContextMenuController mController;

    WebViewPopMenuListener(ContextMenuController controller)
    {
        mController = controller;
    }

    @Override
    public void onItemClick(int index)
    {
        switch (index)
        {
            case 1:
                mController.showFontSizeMenu();
                break;

            default:
                break;
        }
        if (BrowserEngine.getInstance().getSettings().isFirstPressMenu())
            BrowserEngine.getInstance().getSettings().setFirstPressMenu(false);
    }
}
