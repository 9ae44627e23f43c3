/*
 * Receives page-load callbacks for one BrowserController and reports them to the tab's
 * TabEventListener. onPageStarted compares the url being started with the one recorded at the
 * previous start and stops loads that leave a host UrlFilter trusts. shouldOverrideUrlLoading
 * turns tel and mail links into a dial or mail action before it asks the listener. Every SSL error
 * cancels the load.
 */
package com.tencent.mtt.engine.webview2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.UrlFilter;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.TabEventListener;

import java.net.MalformedURLException;
import java.net.URL;

public class CustomWebViewClient extends WebViewClient {

    private BrowserController browser;
    private TabEventListener listener;
    /**
     * Url of the previous onPageStarted, read from the controller at the end of that call. It is
     * null until the first page starts.
     */
    private String currentUrl;

    public CustomWebViewClient(BrowserController browser) {
        this.browser = browser;
    }

    public void setListener(TabEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The finished url goes to the controller first, so its getUrl fallback is current when
        // the listener runs.
        browser.setCurrentUrl(url);
        if (listener != null) {
            listener.onPageFinished(browser, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The listener hears about the start even when the checks below then stop the load.
        if (listener != null) {
            listener.onPageStarted(browser, url, favicon, true);
        }

        // leaving a trusted host for a non-http or untrusted one stops the load
        boolean needDelete = false;
        if (!TextUtils.isEmpty(currentUrl) && UrlUtils.isHttpUrl(currentUrl)) {
            try {
                URL u = new URL(currentUrl);
                String host = u.getHost();
                if (!TextUtils.isEmpty(host)
                        && UrlFilter.isTrustedUrl(currentUrl)) {
                    // From a trusted http page, a new http url on an untrusted host is stopped and
                    // one on a trusted host continues. A url that UrlUtils.isHttpUrl rejects is
                    // always stopped.
                    if (UrlUtils.isHttpUrl(url)) {
                        URL link = new URL(url);
                        String newHost = link.getHost();
                        if (!TextUtils.isEmpty(newHost) && !UrlFilter.isTrustedUrl(url)) {
                            needDelete = true;
                        }
                    } else {
                        needDelete = true;
                    }

                    if (needDelete) {
                        view.stopLoading();
                        if (listener != null) {
                            listener.onUrlChanged(browser, url);
                        }
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // getUrl on the controller returns the view's url, or the controller's own current url
        // when the view has none.
        currentUrl = browser.getUrl();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError(browser, errorCode, description, failingUrl, false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // No prompt is shown, and the listener is not told about the error.
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isOverride = false;
        // Tel is tried before mail. A url matched by either is handled here, and returning true
        // keeps the WebView from loading it. Without a listener, other urls load normally.
        String tel = AutoFillManager.toTelUri(url);
        if(tel != null){
            AutoFillManager.dialNumber(tel);
            isOverride = true;
        }else{
            String mailTo = AutoFillManager.toMailUri(url);
            if(mailTo != null){
                AutoFillManager.sendMail(mailTo);
                isOverride = true;
            }else{
                if (listener != null) {
                    isOverride = listener.onShouldOverrideUrl(browser, url);
                }
            }
        }
        return isOverride;
    }
}
