/*
 * Click listener that dismisses the BeginnerWindow it was built with, whatever view was clicked.
 */
package com.tencent.mtt.ui.window;

import android.view.View;

class BeginnerClickListener implements View.OnClickListener {
    final BeginnerWindow window;

    BeginnerClickListener(BeginnerWindow beginnerWindow) {
        this.window = beginnerWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.window.dismiss();
    }
}
