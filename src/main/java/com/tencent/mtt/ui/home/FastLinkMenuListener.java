/*
 * Carries out the chosen entry of a fast link's pop-up menu. Index 0 opens the link in a new tab,
 * 1 opens the edit dialog, and 2 empties the slot; other indexes do nothing.
 */
package com.tencent.mtt.ui.home;

import android.os.Bundle;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class FastLinkMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
    final FastLinkItemView flv;

    FastLinkMenuListener(FastLinkItemView fmv) {
        flv = fmv;
    }

    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0 :
                BrowserEngine.getInstance().openUrlInNewTab(flv.linkData.getUrl(),
                        (byte) 6);
                ToastManager.showBottomResourceToast(
                        R.string.open_url_background, Toast.LENGTH_SHORT);
                break;
            case 1 :
                // dialogState 2 together with action 2 starts an edit; FastLinkClickListener sets
                // dialogState back to 1 on its early returns.
                flv.dialogState = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("action", 2);
                bundle.putString("title", flv.linkData.getTitle());
                bundle.putString("url", flv.linkData.getUrl());
                FastLinkItemView.openEditDialog(flv, bundle);
                break;
            case 2 :
                // The in-memory link is blanked and the view is shown empty before the stored item
                // at the same index is deleted.
                flv.linkData.setTitle("");
                flv.linkData.setUrl("");
                flv.linkData.setIcon(null);
                flv.thumbnail = null;
                flv.showEmpty();
                BrowserEngine.getInstance().getDataStore()
                        .deleteItem(flv.getIndex());
                break;
        }
    }
}
