package com.tencent.mtt.ui;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.toast.ToastManager;

class DeleteFileClickListener2 implements View.OnClickListener {
	final DownloadManagementView manager;
	final String path;
	final CheckBox checkBox;
	final int position;
	DeleteFileClickListener2(DownloadManagementView view,String path,CheckBox chkbox,int pos){
		manager = view;
		this.path = path;
		checkBox = chkbox;
		position = pos;
	}

	public void onClick(View v) {
		// The status is looked up by the row's URL and the record is deleted by its task id, so both
		// must refer to the same row.
		int lDlId = manager.downloadManager.getTaskStatus(path);
		// 190: the download is still in progress
		if (lDlId == 190) {
			ToastManager.showBottomResourceToast(R.string.delete_file_failed, 0);
		} else {
			boolean deleteAll = checkBox.isChecked();
			boolean result = manager.downloadManager.removeTask(position, deleteAll);
			manager.listAdapter.refresh();
			BrowserEngine.getInstance().getTextCache().getDatabase().onFileDeleted(path);
			// With the box unchecked a false result raises no toast; only a failed delete-all is
			// reported.
			if (deleteAll && !result) {
				ToastManager.showBottomResourceToast(R.string.delete_file_failed, 0);
			}
		}
	}
}
