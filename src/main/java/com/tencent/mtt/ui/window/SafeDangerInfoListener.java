/*
 * Handles the buttons of SafeDangerInfoWindow, which is closed through the window manager as
 * window 18. It uses the window's dangerId and dangerUrl. OK puts the task back in the task
 * manager's queue. Cancel adds the URL to BaseRequest.sharedList and removes the task. The info
 * title toggles a collapsible panel and its arrow, and the settings link opens window 3. Item
 * clicks do nothing, and long-clicks return false so they are not consumed.
 */
package com.tencent.mtt.ui.window;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.BaseRequest;

class SafeDangerInfoListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final SafeDangerInfoWindow window;

    SafeDangerInfoListener(SafeDangerInfoWindow safeDangerInfoWindow) {
        this.window = safeDangerInfoWindow;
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
            // Allowing lets download dangerId run again before window 18 is closed.
            case R.id.btnOk:
                BrowserEngine.getInstance().getTaskManager().requeueTask(this.window.dangerId);
                BrowserEngine.getInstance().getWindowManager().closeWindow(18);
                return;
            case R.id.btnCancel:
                // Cancelling adds the URL to the block list and removes the download with its file
                // before closing window 18. The id is cast to int for removeTask.
                BaseRequest.sharedList.add(this.window.dangerUrl);
                BrowserEngine.getInstance().getTaskManager().removeTask((int) this.window.dangerId, true);
                BrowserEngine.getInstance().getWindowManager().closeWindow(18);
                return;
            case R.id.tvSafeInfoTitle:
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. infoExpanded records the
                // current state, so each click flips the panel and the arrow together.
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
            case R.id.tvSafeSetting:
                // The window id goes in as a string, not an int, under window_id, alongside
                // action_id 4.
                Bundle bundle = new Bundle();
                bundle.putString("action_id", "4");
                bundle.putString("window_id", Integer.toString(18));
                BrowserEngine.getInstance().getWindowManager().showWindow(3, bundle);
                return;
            default:
                return;
        }
    }
}
