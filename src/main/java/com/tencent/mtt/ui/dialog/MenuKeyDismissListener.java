/*
 * Closes the dialog when the menu key is pressed and consumes that key; any other key returns
 * false so normal handling continues.
 */
package com.tencent.mtt.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyDismissListener implements DialogInterface.OnKeyListener{

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			dialog.dismiss();
			
			return true;
		}

		return false;
	}
	

}
