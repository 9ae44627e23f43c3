package com.tencent.mtt.ui;

class ExpandableListResetRunnable implements Runnable {

	final MttExpandableListView view;
	
	ExpandableListResetRunnable(MttExpandableListView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		// The selection survives only while focus is lost again and exactly one focus change
		// followed the post. firstFocusDone is reset in every case.
		if (view.focusLostFlag != 1 || view.focusChangeCount != 1) {
			view.selectedView.setSelected(false);
			view.selectedView = null;
			view.selectedGroup = -1;
			view.selectedChild = -1;
		}
		view.firstFocusDone = 0;
	}

}
