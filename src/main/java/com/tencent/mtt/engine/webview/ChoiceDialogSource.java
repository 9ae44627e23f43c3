/*
 * Gives ChoiceDialogController the Context used to build its dialog, the item labels, the mode and
 * the initial choice, and receives the chosen index or checked flags back.
 */
package com.tencent.mtt.engine.webview;

import android.content.Context;

public abstract interface ChoiceDialogSource
{
    public abstract Context getBounds();

    public abstract boolean isMultiChoice();

    public abstract String[] getItems();

    public abstract int getSelectedIndex();

    public abstract boolean[] getCheckedItems();

    public abstract void setSelectedIndex(int index);

    public abstract void setCheckedItems(boolean flags[]);
}
