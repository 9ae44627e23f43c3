/*
 * Background thread that stores the web view's GPS result in loadedResult and then sends message
 * 20, so the handler dismisses the progress dialog and loads the pending request.
 */
package com.tencent.mtt.engine.webview;

class ResultLoaderThread extends Thread
{
    final MttWebView mWebView;

    ResultLoaderThread(MttWebView WebView)
    {
        mWebView = WebView;
    }

    public void run()
    {
        mWebView.loadedResult = mWebView.resultParser.getGpsInfo(mWebView.handler);
        mWebView.handler.sendEmptyMessage(20);
    }
}
