/*
 * Re-queries the download manager's started and finished task cursors, closes the cursors they
 * replace, and then refreshes the list and the views around it. When no rows remain, the list is
 * hidden, the empty view is shown and the clear button is disabled.
 */
package com.tencent.mtt.ui;

import android.database.Cursor;
import android.view.View;

class CursorRefreshRunnable implements Runnable {

	final DownloadListAdapter adapter;

	CursorRefreshRunnable(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void run() {	
		// The old cursor is held aside so the field already points to the new query before the old
		// one is closed.
		Cursor lastCursor = adapter.manager.downloadingCursor;
		adapter.manager.downloadingCursor = adapter.manager.queryStartedTasks();
		if (lastCursor != null && !lastCursor.isClosed()) {
			lastCursor.close();
		}
		lastCursor = adapter.manager.downloadedCursor;
		adapter.manager.downloadedCursor = adapter.manager.queryFinishedTasks();
		if (lastCursor != null && !lastCursor.isClosed()) {
			lastCursor.close();
		}

        // An empty adapter is invalidated rather than just marked changed.
        if (adapter.getCount() == 0) {
        	adapter.notifyDataSetInvalidated();
        }
        else {
        	adapter.notifyDataSetChanged();
        }
        // Any rows show the list and enable clearing; with none, the empty view takes the list's
        // place.
        if (adapter.manager.listAdapter.getCount() == 0) {
        	adapter.manager.listView.setVisibility(View.GONE);	
        	adapter.manager.emptyView.setVisibility(View.VISIBLE);
        	adapter.manager.clearButton.setEnabled(false);
        }
        else {
        	adapter.manager.listView.setVisibility(View.VISIBLE);
        	adapter.manager.emptyView.setVisibility(View.GONE);
        	adapter.manager.clearButton.setEnabled(true);
        }
	}

}
