/*
 * Handler that, on any message, resets the settings panel's scroll and calls its tick, as long as
 * the window still holds a panel.
 */
package com.tencent.mtt.engine.browser;

import android.os.Handler;
import android.os.Message;

class WindowRefreshHandler extends Handler {
    final SettingsWindow owner;

    WindowRefreshHandler(SettingsWindow s) {
        this.owner = s;
    }

    public void handleMessage(Message msg) {
        if (owner.settingsView != null) {
            owner.settingsView.resetScroll();
            owner.settingsView.tick();
        }
    }
}
