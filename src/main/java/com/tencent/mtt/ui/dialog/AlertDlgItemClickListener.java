/*
 * Handles a click on a list row in an alert dialog. For an enabled row it calls the optional
 * listener and then dismisses the builder's dialog. Clicks on disabled rows are ignored and the
 * dialog stays open.
 */
package com.tencent.mtt.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class AlertDlgItemClickListener implements AdapterView.OnItemClickListener{

	final MttAlertDialog.MttAlertDlgBuilder builder;
	final MttAlertDialog.MttDlgItemClickListener listener;
	
	AlertDlgItemClickListener(MttAlertDialog.MttAlertDlgBuilder builder, MttAlertDialog.MttDlgItemClickListener listener){
		this.builder = builder;
		this.listener = listener;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if(v.isEnabled()) {
			if(listener!=null)
				listener.onItemClick(v, position, id);
			// Dismissal runs even when no listener was given, so any enabled row closes the
			// dialog.
			builder.dialog.dismiss();
		}
	}
}
