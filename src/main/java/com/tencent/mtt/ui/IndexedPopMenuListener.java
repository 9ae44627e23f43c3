/*
 * Acts on the pop-up menu choice for one download list row, using the listener host, a fixed index
 * and the row's view holder.
 */
package com.tencent.mtt.ui;

import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class IndexedPopMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
    final DownloadManagementListener host;
    final int index;
    final ListItemViewHolder item;

    IndexedPopMenuListener(DownloadManagementListener dml, int i, ListItemViewHolder holder)
    {
        host = dml;
        index = i;
        item = holder;
    }

    @Override
    public void onItemClick(int position)
    {
        // Position 0 pauses the task whose id is the stored index widened to long, 1 shows the
        // row's details, and 2 deletes it; any other position does nothing.
        switch (position)
        {
					case 0 :
					    host.view.downloadManager.pauseTask((long)index);
					    return;
					case 1 :
					    host.view.showDetails(item.title.getText(),
					            item.size.getText(), item.path,
					            item.timestamp);
					    return;
					case 2 :
					    host.view.deleteDownload(item.viewType, item.label);
					    return;
					default :
					    return;
        }
    }
}
