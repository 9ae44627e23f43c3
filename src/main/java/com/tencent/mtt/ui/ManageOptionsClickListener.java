/*
 * On click, clears the cache when the first box is checked and the history when the second is
 * checked, then refreshes the download list either way.
 */
package com.tencent.mtt.ui;

import android.view.View;
import android.widget.CheckBox;

class ManageOptionsClickListener implements View.OnClickListener {
	final DownloadManagementView manager;
	final CheckBox cacheCheckBox;
	final CheckBox historyCheckBox;
	ManageOptionsClickListener(DownloadManagementView view,CheckBox cbox1,CheckBox cbox2){
		manager = view;
		cacheCheckBox = cbox1;
		historyCheckBox = cbox2;
	}
	public void onClick(View v) {

		if (cacheCheckBox.isChecked())
			manager.clearCache();
		if (historyCheckBox.isChecked())
			manager.clearHistory();

		manager.listAdapter.refresh();
	}
}
