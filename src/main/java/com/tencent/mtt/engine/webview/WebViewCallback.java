/*
 * Callback for an option change, given as a type and a value, and for an autofill entry being
 * selected or removed.
 */
package com.tencent.mtt.engine.webview;

import com.tencent.mtt.app.AutoFillManager;

public abstract interface WebViewCallback
{
    public abstract void onOptionChanged(int type, int value);

    public abstract void onItemSelected(AutoFillManager autofillmanager);

    public abstract void onItemRemoved(AutoFillManager autofillmanager);
}
