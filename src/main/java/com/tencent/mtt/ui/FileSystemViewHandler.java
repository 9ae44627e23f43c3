package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.mtt.device.ResourceStrings;

class FileSystemViewHandler extends Handler {

	final FileSystemView view;

	FileSystemViewHandler(FileSystemView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// A FileSizeCalcThread message carries its size field and the running total.
		if (msg.obj instanceof TextView) {
			((TextView) msg.obj).setText(ResourceStrings.formatSize(msg.getData().getLong("size")));
			return;
		}
		// Every other message reloads the list. An empty adapter afterwards shows the empty view.
		view.refreshFileList();
		FileExplorerAdapter adapter = (FileExplorerAdapter) view.fileListView.getAdapter();
		adapter.notifyDataSetChanged();
		boolean isFinished = adapter.getCount() < 1 ? true : false;
		view.showEmptyView(isFinished);
	}

}
