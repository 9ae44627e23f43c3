/*
 * On click, empties FileSystemView.cacheDir, printing and ignoring any exception, then lists the
 * current directory again and installs a new adapter for it.
 */
package com.tencent.mtt.ui;

import android.view.View;

import com.tencent.mtt.device.StorageHelper;


class RefreshDirClickListener implements View.OnClickListener {
	final FileSystemView view;
	RefreshDirClickListener(FileSystemView view){
		this.view = view;
	}
	
	public void onClick(View v) {
		try {
			StorageHelper.clearDirectory(FileSystemView.cacheDir);
		} catch (Exception localIOException) {
			localIOException.printStackTrace();
		}
		view.fileListView.setAdapter(view.createAdapter(view.context,view.listDir(view.currentDir)));
	}
}
