/*
 * Handles clicks in DangerInstallWindow, which is closed through the window manager as window 19.
 * The info title toggles a collapsible panel, and the window's infoExpanded flag tracks its state.
 * Cancel closes the window, and OK opens the file at the window's path with its MIME type before
 * closing. The settings link opens window 3 with a bundle holding action 4 and window 19. The
 * item-click and long-click callbacks do nothing, and long-click returns false so the event is not
 * consumed.
 */
package com.tencent.mtt.ui.window;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;

class DangerInstallClickListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final DangerInstallWindow window;

    DangerInstallClickListener(DangerInstallWindow dangerInstallWindow) {
        this.window = dangerInstallWindow;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSafeInfoTitle:
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the collapsed panel takes no
                // space; the arrow image follows the same flag.
                if (!this.window.infoExpanded) {
                    this.window.infoExpanded = true;
                    this.window.infoPanel.setVisibility(0);
                    this.window.arrowIcon.setImageResource(R.drawable.arrow_up);
                    return;
                }
                this.window.infoExpanded = false;
                this.window.infoPanel.setVisibility(8);
                this.window.arrowIcon.setImageResource(R.drawable.arrow_down);
                return;
            case R.id.btnCancel:
                BrowserEngine.getInstance().getWindowManager().closeWindow(19);
                return;
            case R.id.btnOk:
                StorageHelper.openFileWithIntent(this.window.launchContext, this.window.filePath, this.window.fileMimeType);
                BrowserEngine.getInstance().getWindowManager().closeWindow(19);
                return;
            case R.id.tvSafeSetting:
                Bundle bundle = new Bundle();
                bundle.putString("action_id", "4");
                bundle.putString("window_id", Integer.toString(19));
                BrowserEngine.getInstance().getWindowManager().showWindow(3, bundle);
                return;
            default:
                return;
        }
    }
}
