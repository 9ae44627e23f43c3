/*
 * Positive-button handler that writes the current index or checked flags back to the source
 * through applySelection, without calling dismiss itself.
 */
package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

class ChoiceDialogOkListener implements android.content.DialogInterface.OnClickListener
{
    final ChoiceDialogController chooser;

    ChoiceDialogOkListener(ChoiceDialogController chooser)
    {
        this.chooser = chooser;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        chooser.applySelection();
    }
}
