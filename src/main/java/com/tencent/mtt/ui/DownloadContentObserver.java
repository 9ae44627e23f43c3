/*
 * Refreshes the download list adapter whenever the observed content changes, with each callback
 * delivered through the handler passed to the constructor.
 */
package com.tencent.mtt.ui;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadContentObserver extends ContentObserver {

	final DownloadManagementView manager;
	DownloadContentObserver(DownloadManagementView view, Handler handler) {
		super(handler);
		manager = view;
	}

	@Override
	public void onChange(boolean selfChange) {
		manager.listAdapter.refresh();
	}
}
