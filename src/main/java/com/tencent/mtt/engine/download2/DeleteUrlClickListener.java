/*
 * Click handler that passes the URL captured at construction to the holder's manager's
 * startDownload, the same call the cancel listener makes.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

class DeleteUrlClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;
    final String url;

    DeleteUrlClickListener(UpdateDialogHandler parent, String url1)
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
