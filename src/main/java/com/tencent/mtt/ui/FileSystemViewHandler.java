package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;

class FileSystemViewHandler extends Handler {

	final FileSystemView view;

	FileSystemViewHandler(FileSystemView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message reloads the list. An empty adapter afterwards shows the empty view.
		view.refreshFileList();
		FileExplorerAdapter adapter = (FileExplorerAdapter) view.fileListView.getAdapter();
		adapter.notifyDataSetChanged();
		boolean isFinished = adapter.getCount() < 1 ? true : false;
		view.showEmptyView(isFinished);
	}

}
