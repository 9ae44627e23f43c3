/*
 * Deletes the file or directory held by a file menu entry and shows an alert if that fails. It
 * then removes the item from the explorer list and refreshes the view.
 */
package com.tencent.mtt.ui;

import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.ui.dialog.MttAlertDialog;


class DeleteFileClickListener implements View.OnClickListener {
    final FileMenuItemListener entry;

    DeleteFileClickListener(FileMenuItemListener entry) {
        this.entry = entry;
    }

	@Override
	public void onClick(View v) 
	{
		boolean result = true;
		// A directory is emptied through StorageHelper first, since File.delete removes only an
		// empty directory. If clearing throws, the directory itself is not deleted.
		if (entry.file.isDirectory()) {
			try {
				result = true;
				StorageHelper.clearDirectory(entry.file);
			}
			catch (Exception e)	{
				result = false;
				e.printStackTrace();
			}
			
			if (result)
				result = entry.file.delete();
		}
		else {
			result = entry.file.delete();
		}
		
		// The list removal below runs whether or not the deletion succeeded.
		if (!result) { 
		      MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(entry.view.context);
		      builder.setMessage(ResourceStrings.getString(R.string.delete_failed));
		      builder.setTitle(ResourceStrings.getString(R.string.prompt));
		      builder.setIcon(R.drawable.dialog_select_icon);
		      builder.setPositiveButton(R.string.ok, null);
		      builder.create().show();
		}

		FileExplorerAdapter adapter = (FileExplorerAdapter)entry.view.fileListView.getAdapter();
		adapter.remove(entry.file);
		adapter.notifyDataSetChanged();
		entry.view.refreshView();	
	}
}
