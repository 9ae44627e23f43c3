/*
 * Click handler that clears the forced flag on the holder's manager and then calls postMessage999
 * on the browser engine, in that order.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class DismissClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;

    DismissClickListener(UpdateDialogHandler parent)
    {
        this.holder = parent;
    }

    @Override
    public void onClick(View v)
    {
        this.holder.manager.forced = false;
        BrowserEngine.getInstance().postMessage999();
    }
}
