/*
 * Click listener that marks the multi-window guide tip as dismissed and then dismisses the manager
 * view, whatever view was clicked.
 */
package com.tencent.mtt.ui.window;

import android.view.View;

class MultiWindowTipClickListener implements View.OnClickListener {
    final MultiWindowManagerView window;

    MultiWindowTipClickListener(MultiWindowManagerView multiWindowManagerView) {
        this.window = multiWindowManagerView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.window.guideTip.dismissed = true;
        this.window.dismiss();
    }
}
