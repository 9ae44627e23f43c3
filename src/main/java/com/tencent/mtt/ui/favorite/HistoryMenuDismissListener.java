/*
 * When the pop menu closes, clears the adapter's popMenu reference and unpresses the anchor view;
 * both fields must be set beforehand.
 */
package com.tencent.mtt.ui.favorite;

import android.content.DialogInterface;
import android.view.View;

class HistoryMenuDismissListener implements android.content.DialogInterface.OnDismissListener {

	HistoryExpandAdapter adapter;
	View anchorView;

	@Override
	public void onDismiss(DialogInterface dialog) {
		adapter.popMenu = null;
		anchorView.setPressed(false);
	}
	
}
