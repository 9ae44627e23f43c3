/*
 * Turns a font-size menu choice into a setting value and asks the engine to apply it only when
 * that value differs from the current setting.
 */
package com.tencent.mtt.engine.webview;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.ui.dialog.FontSizeMenu.OnItemsClickListener;

class FontSizeMenuListener implements OnItemsClickListener
{
    final ContextMenuController mController;
    final AppSettings mSettings;
    final BrowserEngine mEngine;

    FontSizeMenuListener(ContextMenuController controller, AppSettings appsettings, BrowserEngine engine)
    {
        mController = controller;
        mSettings = appsettings;
        mEngine = engine;
    }

    @Override
    public void onItemClick(int index)
    {
        int fontSize = -1;
        // Menu indices 1, 2 and 3 map to sizes 0, 1 and 2; any other index leaves fontSize at -1.
        switch (index)
        {
            case 1:
                fontSize = 0;
                break;

            case 2:
                fontSize = 1;
                break;

            case 3:
                fontSize = 2;
                break;
        }

        int currentFontSize = mSettings.getFontSize();
        // With current size 0 and index 3 this posts postMessage20(0, 2). With current size 1 and
        // index 2 the sizes match and nothing is posted.
        if (currentFontSize != fontSize)
            mEngine.postMessage20(currentFontSize, fontSize);
    }
}
