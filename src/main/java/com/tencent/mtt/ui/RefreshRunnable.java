/*
 * Runnable that calls the download list adapter's refresh each time it runs.
 */
package com.tencent.mtt.ui;

class RefreshRunnable implements Runnable {

	final DownloadManagementView manager;
	RefreshRunnable(DownloadManagementView view){
		manager = view;
	}

	@Override
	public void run() {
		manager.listAdapter.refresh();
	}
}
