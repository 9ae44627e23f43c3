/*
 * Click handler that asks the holder's manager to start downloading the URL captured at
 * construction, and changes nothing else.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class CancelUrlClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;
    final String url;

    CancelUrlClickListener(UpdateDialogHandler parent, String url1)
    {
        this.holder = parent;
        this.url = url1;
    }

    @Override
    public void onClick(View v)
    {
        this.holder.manager.startDownload(this.url);
    }
}
