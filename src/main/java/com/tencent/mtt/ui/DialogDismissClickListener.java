/*
 * Closes the file view's menu, dismisses and drops its menu dialog if one is set, and marks the
 * menu as not showing.
 */
package com.tencent.mtt.ui;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final FileSystemView view;
	DialogDismissClickListener(FileSystemView view){
		this.view = view;
	}

	public void onClick(View v) {
		view.closeMenu();
		if (view.menuDialog != null) {
			view.menuDialog.dismiss();
			view.menuDialog = null;
		}
		view.menuShowing = false;
	}

}
