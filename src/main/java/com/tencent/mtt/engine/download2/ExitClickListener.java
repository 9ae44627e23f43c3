/*
 * Quit button of the forced-install prompt shown by checkPendingInstall: it clears the owner's
 * forced flag and posts message 999 to the engine.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class ExitClickListener implements View.OnClickListener {
    final UpdateManager owner;

    ExitClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.forced = false;
        BrowserEngine.getInstance().postMessage999();
    }
}
