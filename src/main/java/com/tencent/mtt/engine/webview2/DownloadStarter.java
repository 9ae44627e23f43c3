/*
 * Queues every download the WebView offers in the engine's task manager, with a file name guessed
 * from the url and the Content-Disposition header. The MIME type is not passed to the name guess.
 */
package com.tencent.mtt.engine.webview2;

import android.webkit.DownloadListener;

import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;

class DownloadStarter implements DownloadListener {

    final BrowserController browser;

    DownloadStarter(BrowserController browser) {
        this.browser = browser;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        String fn = UrlUtils.guessFileName(url, contentDisposition, null);
        BrowserEngine.getInstance().getTaskManager().addDownload(url, fn, contentLength, null, true, true);
    }
}
