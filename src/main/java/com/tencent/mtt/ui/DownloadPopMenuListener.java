/*
 * Carries out a choice from the paused-download pop-up menu. Index 0 restarts the task, 1 shows
 * its details, 2 deletes it, and any other index does nothing.
 */
package com.tencent.mtt.ui;

import com.tencent.mtt.ui.dialog.MttCenterPopMenu.CenterPopMenuItemListener;

/**
 * pop menu action listener
 */
class DownloadPopMenuListener implements CenterPopMenuItemListener {
    final DownloadManagementListener owner;
    final ListItemViewHolder item;
    /**
     * List position of the row; it becomes cursor row position - 1 when the row is redrawn.
     */
    final int position;

    DownloadPopMenuListener(DownloadManagementListener owner, ListItemViewHolder item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onItemClick(int item_index) {
        switch (item_index) {
            case 0:
                // A restart is skipped when canStartDownload refuses, which leaves the task and
                // row unchanged.
                if (owner.view.canStartDownload()) {
                    owner.view.downloadManager.requeueTask(item.viewType);
                    owner.view.refreshItem(item, position - 1);
                }
                break;
            case 1:
                owner.view.showDetails(item.title.getText(), item.size.getText(), item.path, item.timestamp);
                break;
            case 2:
                // Deletion is keyed by the holder's viewType together with its label.
                owner.view.deleteDownload(item.viewType, item.label);
                break;
            default:
                break;
        }
    }

}
