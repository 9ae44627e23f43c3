package com.tencent.mtt.ui;

class ExpandableListResetRunnable implements Runnable {

	final MttExpandableListView view;
	
	ExpandableListResetRunnable(MttExpandableListView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		// The selection survives only while touchState and selectionMode are both 1. pendingState
		// is reset in every case.
		if (view.touchState != 1 || view.selectionMode != 1) {
			view.selectedView.setSelected(false);
			view.selectedView = null;
			view.selectedGroup = -1;
			view.selectedChild = -1;
		}
		view.pendingState = 0;
	}

}
