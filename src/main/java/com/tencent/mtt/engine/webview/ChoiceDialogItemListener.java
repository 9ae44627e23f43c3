/*
 * A tap on a single-choice row stores that row's index in the controller and then calls dismiss,
 * which writes the index to the source and closes the dialog.
 */
package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

class ChoiceDialogItemListener implements android.content.DialogInterface.OnClickListener
{
    final ChoiceDialogController chooser;

    ChoiceDialogItemListener(ChoiceDialogController chooser)
    {
        this.chooser = chooser;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        chooser.selectedIndex = which;
        chooser.dismiss();
    }
}
