/*
 * Click handler that asks the holder's manager to show its checking dialog again, changing nothing
 * else.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class RetryClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;

    RetryClickListener(UpdateDialogHandler parent)
    {
        this.holder = parent;
    }

    @Override
    public void onClick(View v)
    {
        this.holder.manager.showCheckingDialog();
    }
}
