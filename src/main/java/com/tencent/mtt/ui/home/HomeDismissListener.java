/*
 * On dialog dismissal, clears the browser window manager's popup-showing flag when it is set, so
 * later isPopupShowing checks see false.
 */
package com.tencent.mtt.ui.home;

import android.content.DialogInterface;

import com.tencent.mtt.engine.BrowserEngine;

class HomeDismissListener implements DialogInterface.OnDismissListener {
    final Home h;


    HomeDismissListener(Home home) {
        h = home;
    }


    @Override
    public void onDismiss(DialogInterface arg0) {
        if (BrowserEngine.getInstance().getWindowManager().isPopupShowing())
            BrowserEngine.getInstance().getWindowManager().setPopupShowing(false);
    }
}
