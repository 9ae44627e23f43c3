/*
 * Records each checkbox toggle in the controller's checkedItems array and ignores indices at or
 * past its length. The source sees the flags only when applySelection runs.
 */
package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

class ChoiceDialogMultiListener implements android.content.DialogInterface.OnMultiChoiceClickListener
{
    final ChoiceDialogController chooser;

    ChoiceDialogMultiListener(ChoiceDialogController chooser)
    {
        this.chooser = chooser;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        if (which < chooser.checkedItems.length)
            chooser.checkedItems[which] = isChecked;
    }
}
