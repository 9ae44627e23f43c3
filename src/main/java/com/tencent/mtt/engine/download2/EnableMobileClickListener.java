/*
 * Click handler that only turns the mobile-download setting on; unlike the disable handler, it
 * starts no download.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class EnableMobileClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;

    EnableMobileClickListener(UpdateDialogHandler parent)
    {
        this.holder = parent;
    }

    @Override
    public void onClick(View v)
    {
        BrowserEngine.getInstance().getSettings().setMobileDownloadEnabled(true);
    }
}
