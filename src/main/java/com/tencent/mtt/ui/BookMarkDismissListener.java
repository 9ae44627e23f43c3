/*
 * When the bookmark pop-up closes, this drops the adapter's menu reference and unpresses the row
 * that opened it.
 */
package com.tencent.mtt.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Both fields are set from outside rather than by a constructor, so they must be assigned before
 * the dialog is dismissed.
 */
class BookMarkDismissListener implements DialogInterface.OnDismissListener {
    BookMarkAdapter adapter;
    View anchorView;
    
	@Override
	public void onDismiss(DialogInterface dialog) {
		adapter.popMenu = null;
		anchorView.setPressed(false);
	}	
}
