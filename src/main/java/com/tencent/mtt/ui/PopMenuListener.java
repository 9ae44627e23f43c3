/*
 * Acts on the pop-up menu choice for one download list row, reading its file name, folder, size,
 * ids and label from the row's view holder. It then calls into the download view, the browser
 * engine and the stats manager. Each position maps to one action: open, re-download, upload,
 * details, delete, openSecurityFile, or a text request.
 */
package com.tencent.mtt.ui;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.io.File;

class PopMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener {
    final DownloadManagementListener host;
    final ListItemViewHolder item;

    PopMenuListener(DownloadManagementListener dml, ListItemViewHolder holder)
    {
        host = dml;
        item = holder;
    }


    @Override
    public void onItemClick(int position)
    {
        // Position 0 opens the file in item.path through an intent, with the row title as the file
        // name.
        switch (position)
        {
        	    case 0 :
        	        StorageHelper.openFileWithIntent(host.view.activity,
        	                item.path, item.title.getText().toString());
        	        break;
        	    case 1 :
        	        // Re-download goes ahead only when storage is ready; otherwise the choice is
        	        // dropped without any message.
        	        if (host.view.isStorageReady())
        	        {
        	            File file = new File(item.path, item.title.getText().toString());
        	            // If the old file is still on disk the user must confirm first, so the
        	            // method returns before recreating the task; the OK listener gets the file
        	            // and the row's viewType as the transaction id.
        	            if (file.exists())
        	            {
        	                int txnId = item.viewType;
        	                MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(
        	                        host.view.activity);
        	                builder.setTitle(R.string.info, R.drawable.dialog_select_icon).setMessage(
        	                        R.string.download_restart_confirm_message);
        	                builder.setPositiveButton(R.string.ok, new FileDeleteClickListener(this, file,
        	                        txnId));
        	                builder.setNegativeButton(R.string.cancel, null);
        	                host.view.dialog = builder.create();
        	                host.view.dialog.show();
        	                return;
        	            }
        	            // With no file on disk the task is recreated at once, and the list adapter
        	            // is refreshed so the row shows its new state.
        	            host.view.downloadManager.recreateTask(item.viewType);
        	            host.view.listAdapter.refresh();
        	        }
        	        return;
        	    case 2 :
        	        // The full path is folder + "/" + title, e.g. path "/sdcard/dl" and title
        	        // "a.txt" give "/sdcard/dl/a.txt"; after the upload, behavior code 32 is
        	        // recorded and window 15 is shown.
        	        BrowserEngine.getInstance().uploadFile(
        	                item.path + "/" + item.title.getText().toString());
        	        AppEngine.getInstance().getStatsMgr().recordUserBehavior(32);
        	        BrowserEngine.getInstance().getWindowManager().showWindow(15);
        	        return;
        	    case 3 :
        	        String fileTitle = item.title.getText().toString();
        	        String fileSize = item.size.getText().toString();
        	        host.view.showDetails(fileTitle, fileSize, item.path,
        	                item.timestamp);
        	        return;
        	    case 4 :
        	        host.view.deleteDownload(item.viewType, item.label);
        	        return;
        	    case 5 :
        	        BrowserEngine.getInstance().openSecurityFile(item.label);
        	        return;
        	    case 6 :
        	        // Requests the row's label with its title, a fixed 4 and the view's callback.
        	        BrowserEngine.getInstance().getTextCache().requestWithSource(item.label,
        	                item.title.getText().toString(), 4, host.view.getCallback());
        	        return;
        	    default :
        	        return;
        }
    }
}
