/*
 * Receives the WebView's chrome callbacks for one BrowserController and passes them to the tab's
 * TabEventListener, with that controller as the source so the listener can tell tabs apart.
 * Database quota requests go to the WebStorageQuotaManager held by BrowserSettings. A full-screen
 * request whose focused child is a VideoView moves that video out of the page and into
 * Html5VideoActivity, after handing the video and its callback to BrowserEngine.
 */
package com.tencent.mtt.engine.webview2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.TabEventListener;
import com.tencent.mtt.engine.WebStorageQuotaManager;
import com.tencent.mtt.engine.browser.BrowserSettings;
import com.tencent.mtt.ui.Html5VideoActivity;

public class BrowserChromeClient extends WebChromeClient {

    private BrowserController browser;
    private TabEventListener listener;
    /**
     * Holds the last callback passed to onShowCustomView, kept even when the view held no video.
     */
    CustomViewCallback customViewCallback;

    public BrowserChromeClient(BrowserController browser) {
        this.browser = browser;
    }

    public void setListener(TabEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Until setListener runs, every forwarded event is dropped.
        if (listener != null) {
            listener.onTabClosed(browser);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog,
                                  boolean userGesture, Message resultMsg) {
        if (listener != null) {
            return listener.onCreateWindow(browser, dialog, userGesture, resultMsg);
        }
        // Returning false tells the WebView that no new window was created.
        return false;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize, long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        // The quota decision and the call on quotaUpdater are left to the manager. Without one,
        // nothing is decided here.
        WebStorageQuotaManager storageQuota = BrowserSettings.getInstance().getHttpEngine();
        if (storageQuota != null) {
            storageQuota.requestQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(browser, newProgress);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (listener != null) {
            listener.onFaviconReceived(browser, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onTitleReceived(browser, title);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        this.customViewCallback = callback;
        if (view instanceof FrameLayout) {
            FrameLayout frame = (FrameLayout) view;
            if (frame.getFocusedChild() instanceof VideoView) {
                VideoView video = (VideoView) frame.getFocusedChild();
                // The video must leave the frame before another view hierarchy can take it, since
                // an Android view has at most one parent.
                frame.removeView(video);

                // The engine keeps the video and the callback so that Html5VideoActivity can reach
                // them. The activity is started next with only its class in the intent.
                BrowserEngine.getInstance().setVideoView(video);
                BrowserEngine.getInstance().setCustomViewCallback(callback);

                Context context = BrowserEngine.getInstance().getContext();
                Intent intent = new Intent(context, Html5VideoActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
