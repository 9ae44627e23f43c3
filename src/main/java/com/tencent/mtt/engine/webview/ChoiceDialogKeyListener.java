/*
 * Closes the controller's dialog when key code 82 arrives, without applying the selection. It
 * always returns false, so every key event is reported as not consumed.
 */
package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ChoiceDialogKeyListener implements android.content.DialogInterface.OnKeyListener
{
    final ChoiceDialogController chooser;

    ChoiceDialogKeyListener(ChoiceDialogController chooser)
    {
        this.chooser = chooser;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean flag = false;
        if (keyCode == 82)
        {
            chooser.dialog.dismiss();
        }
        return flag;
    }
}
