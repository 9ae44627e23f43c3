/*
 * Builds and shows an AlertDialog from a ChoiceDialogSource in single- or multi-choice mode, and
 * writes the user's choice back. The listener classes of this package hold the controller and
 * update selectedIndex or checkedItems. applySelection, directly or through dismiss, pushes the
 * value for the current mode to the source. run must come before any listener fires, because it
 * sets dialog and checkedItems.
 */
package com.tencent.mtt.engine.webview;

import android.app.AlertDialog;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;

public class ChoiceDialogController implements Runnable
{
    private ChoiceDialogSource mSource;
    AlertDialog dialog;
    /**
     * In multi-choice mode this is the array from getCheckedItems, handed to the builder and
     * changed in place by ChoiceDialogMultiListener; it stays null until run.
     */
    boolean[] checkedItems;
    int selectedIndex;

    public ChoiceDialogController(ChoiceDialogSource source)
    {
        mSource = source;
        // Starting from the source's index means that applying without any tap writes the original
        // index back.
        selectedIndex = mSource.getSelectedIndex();
    }

    /**
     * The selection is applied before closing, so a tapped row reaches the source even though the
     * dialog goes away.
     */
    final void dismiss()
    {
        applySelection();
        if (dialog != null)
            dialog.dismiss();
    }

    final void applySelection()
    {
        if (mSource.isMultiChoice())
            mSource.setCheckedItems(checkedItems);
        else
            mSource.setSelectedIndex(selectedIndex);
    }

    public void run()
    {
        if (mSource != null)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mSource.getBounds());
            builder.setCancelable(true);
            if (mSource.isMultiChoice())
            {
                checkedItems = mSource.getCheckedItems();
                builder.setMultiChoiceItems(mSource.getItems(), checkedItems, new ChoiceDialogMultiListener(this));
            }
            else
            {
                builder.setSingleChoiceItems(mSource.getItems(), mSource.getSelectedIndex(), new ChoiceDialogItemListener(
                        this));
            }
            builder.setPositiveButton(ResourceStrings.getString(R.string.close), new ChoiceDialogOkListener(this));
            builder.setOnCancelListener(new ChoiceDialogCancelListener(this));
            builder.setOnKeyListener(new ChoiceDialogKeyListener(this));
            dialog = builder.create();
            dialog.show();
        }
    }
}
