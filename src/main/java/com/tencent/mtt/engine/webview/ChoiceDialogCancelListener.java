/*
 * Cancel callback attached by ChoiceDialogController; onCancel does nothing, so cancelling writes
 * no selection back to the source.
 */
package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

class ChoiceDialogCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final ChoiceDialogController chooser;

    ChoiceDialogCancelListener(ChoiceDialogController chooser)
    {
        this.chooser = chooser;
    }

    public void onCancel(DialogInterface dialog)
    {
    }
}
