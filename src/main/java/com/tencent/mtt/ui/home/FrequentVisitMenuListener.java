/*
 * Carries out the chosen entry of a frequent-visit item's pop-up menu: open the page in a new tab,
 * add it as a fast link, or delete the record.
 */
package com.tencent.mtt.ui.home;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class FrequentVisitMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
    final FrequentVisitItem fvi;


    FrequentVisitMenuListener(FrequentVisitItem item) {
        fvi = item;
    }


    @Override
    public void onItemClick(int index) {
        switch (index) {
            case 0 :
                BrowserEngine.getInstance().openUrlInNewTab(
                        fvi.visitRecord.getUrl(),
                        (byte) 7);
                // The toast appears right after the tab is requested, without checking whether
                // opening it worked.
                ToastManager.showBottomResourceToast(
                        R.string.open_url_background, Toast.LENGTH_SHORT);
                break;
            case 1 :
                // Adding a fast link goes through the internat.addsnapshot broadcast with the
                // record's URL and name, and FastLinksReceiver passes that to
                // FastLinks.handleAddSnapshot.
                Intent intent = new Intent("internat.addsnapshot");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("url", fvi.visitRecord.getUrl());
                intent.putExtra("title", fvi.visitRecord.getName());
                fvi.getContext().sendBroadcast(intent);
                break;
            case 2 :
                fvi.deleteRecord();
                break;
        }
    }
}
