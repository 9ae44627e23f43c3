/*
 * Dismisses the search engine popup when Back is pressed, and returns false so the key event is
 * not consumed and keeps its normal dispatch.
 */
package com.tencent.mtt.ui.input;

import android.view.KeyEvent;
import android.view.View;

class SearchEngineKeyListener implements View.OnKeyListener {

	final SearchEngineDialog dialog;
	
	SearchEngineKeyListener(SearchEngineDialog searchEngineDialog) {
		super();
		dialog = searchEngineDialog;
	}

	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}

}
