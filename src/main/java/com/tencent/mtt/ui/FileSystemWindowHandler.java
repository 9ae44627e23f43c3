/*
 * Any message, whatever its what value, makes the file-system window reload its files and refresh
 * the adapter. The empty view is shown only when no items remain.
 */
package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;

class FileSystemWindowHandler extends Handler {

	final FileSystemWindow window;

	FileSystemWindowHandler(FileSystemWindow window) {
		this.window = window;
	}
	
	@Override
	public void handleMessage(Message msg) { 
		window.refreshFileList();
        FileListAdapter adapter = (FileListAdapter)window.fileListView.getAdapter();
        adapter.notifyDataSetChanged();
        boolean isFinished = adapter.getCount() < 1 ? true : false;
        window.showEmptyView(isFinished);
	}

}
