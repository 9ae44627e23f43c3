/*
 * Closes the dialog when the menu key is reported and returns false, so no key is marked consumed
 * and the dialog's normal key handling still runs.
 */
package com.tencent.mtt.plugin.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MenuKeyListener implements DialogInterface.OnKeyListener
{
    final ShareHandler owner;
    
    MenuKeyListener(ShareHandler handler)
    {
        owner = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_MENU)
            dialog.dismiss();
        return false;
    }
}
