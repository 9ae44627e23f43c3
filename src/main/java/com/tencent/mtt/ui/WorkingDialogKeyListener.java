/*
 * Pressing Back closes the working dialog through its preference, with true passed to closeDialog.
 */
package com.tencent.mtt.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WorkingDialogKeyListener implements DialogInterface.OnKeyListener {
    final WorkingDialogPreference preference;

    WorkingDialogKeyListener(WorkingDialogPreference preference) {
        this.preference = preference;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK) {
            preference.closeDialog(dialog, true);
        }
        // Returns false even for Back, so the key is not consumed and the dialog still handles it.
        return false;
	}
}
