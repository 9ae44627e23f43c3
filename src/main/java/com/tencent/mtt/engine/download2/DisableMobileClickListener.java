/*
 * Click handler that turns the mobile-download setting off in the browser settings and then starts
 * downloading the stored URL through the holder's manager, so the setting is already off when the
 * download starts.
 */
package com.tencent.mtt.engine.download2;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class DisableMobileClickListener
        implements View.OnClickListener
{
    final UpdateDialogHandler holder;
    final String url;

    DisableMobileClickListener(UpdateDialogHandler parent, String url1)
    {
        this.holder = parent;
        this.url = url1;
    }

    @Override
    public void onClick(View v)
    {
        BrowserEngine.getInstance().getSettings().setMobileDownloadEnabled(false);
        this.holder.manager.startDownload(this.url);
    }
}
