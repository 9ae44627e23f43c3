/*
 * Dialog cancel handler that reports any cancel to AppEngine's task manager through
 * onDialogCancel; the cancelled DialogInterface itself is not passed on.
 */
package com.tencent.mtt.engine.download2;

import android.content.DialogInterface;

import com.tencent.mtt.engine.AppEngine;

class DialogCancelListener
        implements DialogInterface.OnCancelListener
{
    final UpdateManager dialog;

    DialogCancelListener(UpdateManager win)
    {
        this.dialog = win;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        AppEngine.getInstance().getTaskMgr().onDialogCancel();
    }
}
