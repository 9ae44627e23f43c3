/*
 * Wraps one BrowserWebView as a browser window. The constructor wires the chrome client, the page
 * client and a download listener back to this controller, configures WebSettings, and turns on
 * optional features by reflection depending on the SDK level. Every load goes through loadPage,
 * which normalizes the url, records it, refreshes proxy auth and picks a load path by SDK level.
 * The clients report page events to the TabEventListener given to setListener. Snapshots and
 * thumbnails draw the view's captured Picture onto an RGB_565 bitmap over the theme's background
 * colour.
 */
package com.tencent.mtt.engine.webview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.BrowserWindow2;
import com.tencent.mtt.engine.TabEventListener;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.engine.browser.BrowserSettings;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.engine.http.ProxyConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BrowserController implements BrowserWindow2 {

    private BrowserWebView webView;
    private BrowserChromeClient chromeClient;
    private CustomWebViewClient webClient;
    /**
     * The last url the controller knows, set by loadPage and by setCurrentUrl when a page
     * finishes. getUrl falls back to it while the view has no url, and onResume loads it into an
     * empty view.
     */
    private String currentUrl;
    private String requestedUrl;
    private Context context;

    public BrowserController(Context context) {
        webView = new BrowserWebView(context);
        webView.setListener(this);

        WebView.enablePlatformNotifications();
        // Both clients and the download listener keep this controller and name it as the source of
        // their events.
        chromeClient = new BrowserChromeClient(this);
        webClient = new CustomWebViewClient(this);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);

        webView.setVerticalScrollbarOverlay(true);
        // -1 makes the width fill the parent, and the height asks for 900 pixels.
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, 900));
        webView.setDownloadListener(new DownloadStarter(this));
        this.context = context;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        AppSettings appSettings = BrowserEngine.getInstance().getSettings();
        settings.setLoadsImagesAutomatically(appSettings.isLoadImage());
        BrowserSettings browserSettings = BrowserSettings.getInstance();
        // The incognito flag is copied from the app settings into the shared BrowserSettings each
        // time a controller is built.
        browserSettings.setIncognito(appSettings.isIncognitoBrowse());

        enableOverviewMode(settings);

        // Database and geolocation are set up from SDK level 5, and app cache and DOM storage from
        // level 7. Lower levels skip them.
        if (BrowserEngine.getSdkVersion() >= 5) {
            enableDatabase(context, settings);
        }

        if (BrowserEngine.getSdkVersion() >= 7) {
            enableAppCache(context, settings);
        }

        // The prefix goes in front of the platform's default user agent. BrowserSettings receives
        // the settings only after every change above.
        String ua = "MQQBrowser/24" + " " + settings.getUserAgentString();
        settings.setUserAgentString(ua);
        browserSettings.attachSettings(settings);
    }

    /**
     * Turns on database storage and geolocation and places their databases under the app's files
     * directory, for example <files>/app_database. Each setter is looked up by name on the runtime
     * class, and the first one that is missing or fails throws, is swallowed and skips the rest.
     */
    private void enableDatabase(Context context, WebSettings settings) {
        try {
            Class c = settings.getClass();
            Method setDatabaseEnabled = c.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE});
            setDatabaseEnabled.setAccessible(true);
            setDatabaseEnabled.invoke(settings, new Boolean(true));

            Method setGeolocationEnabled = c.getMethod("setGeolocationEnabled", new Class[]{Boolean.TYPE});
            setGeolocationEnabled.setAccessible(true);
            setGeolocationEnabled.invoke(settings, new Boolean(true));

            Method setDatabasePath = c.getMethod("setDatabasePath", new Class[]{String.class});
            setDatabasePath.setAccessible(true);
            setDatabasePath.invoke(settings, new String(context.getFilesDir().getPath() + "/app_database"));

            Method setGeolocationDatabasePath = c.getMethod("setGeolocationDatabasePath", new Class[]{String.class});
            setGeolocationDatabasePath.setAccessible(true);
            setGeolocationDatabasePath.invoke(settings, new String(context.getFilesDir().getPath() + "/app_geolocationdatabase"));
        } catch (Exception e) {

        }
    }

    private void enableOverviewMode(WebSettings settings) {
        try {
            Method setLoadWithOverviewMode = settings.getClass().getMethod("setLoadWithOverviewMode", new Class[]{Boolean.TYPE});
            setLoadWithOverviewMode.setAccessible(true);
            setLoadWithOverviewMode.invoke(settings, new Boolean(true));
        } catch (Exception e) {
        }
    }

    /**
     * Compares the url's host, case-insensitively, with "getjar.com". Any other host leaves the
     * current user agent.
     */
    private void applyUserAgentFor(WebView webView, String domain) {
        if ("getjar.com".equalsIgnoreCase(Uri.parse(domain).getHost())) {
            // Replaces the whole user agent, which drops the prefix added in the constructor.
            webView.getSettings().setUserAgentString(BrowserSettings.getUserAgent());
            return;
        }
    }

    /**
     * Enables the app cache and DOM storage, raises the app-cache limit to Long.MAX_VALUE and puts
     * the cache under <files>/app_cache. As in enableDatabase, the first failing reflective call
     * silently ends the method.
     */
    private void enableAppCache(Context context, WebSettings settings) {
        try {
            Class c = settings.getClass();
            Method setAppCacheEnabled = c.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE});
            setAppCacheEnabled.setAccessible(true);
            setAppCacheEnabled.invoke(settings, new Boolean(true));

            Method setDomStorageEnabled = c.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
            setDomStorageEnabled.setAccessible(true);
            setDomStorageEnabled.invoke(settings, new Boolean(true));

            Method setAppCacheMaxSize = c.getMethod("setAppCacheMaxSize", new Class[]{long.class});
            setAppCacheMaxSize.setAccessible(true);
            setAppCacheMaxSize.invoke(settings, new Long(Long.MAX_VALUE));

            Method setAppCachePath = c.getMethod("setAppCachePath", new Class[]{String.class});
            setAppCachePath.setAccessible(true);
            setAppCachePath.invoke(settings, new String(context.getFilesDir().getPath() + "/app_cache"));

        } catch (Exception e) {
        }
    }

    /**
     * Returns a new, empty map for every domain. On the SDK 8 path, loadPage passes it as the
     * extra headers.
     */
    private Map createHeaders(String domain) {
        Map headers = new HashMap();
        return headers;
    }

    @Override
    public void onResume() {
        webView.onResume();
        // A view that has never loaded a page has no url, so the last recorded url is loaded
        // instead of reloading.
        if (webView.getUrl() == null) {
            webView.loadUrl(currentUrl);
        } else {
            webView.reload();
        }
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        destroyView();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    public Bitmap captureSnapshot(int width, int height, float scale) {
        // A negative scale returns null before any capture.
        if (scale < 0) return null;
        Bitmap bmp = null;
        try {
            Picture picture = webView.capturePicture();
            if (picture == null) {
                bmp = null;
            } else {
                // The bitmap is exactly width by height, and scale resizes the picture drawn into
                // it. For example, scale 0.5 draws a page 960 pixels wide into 480 pixels, and
                // whatever falls outside the bitmap is clipped.
                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmp);
                canvas.scale(scale, scale);
                TypedValue a = new TypedValue();
                // The theme's mtt_browser_bg attribute is resolved to a colour resource that fills
                // the bitmap first, so areas the picture leaves uncovered show the browser
                // background.
                context.getTheme().resolveAttribute(
                        R.attr.mtt_browser_bg, a, true);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
                canvas.drawColor(context.getResources().getColor(a.resourceId));
                picture.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BrowserEngine.getInstance().freeMemory(0);
            bmp = null;
        }
        return bmp;
    }

    public BrowserWebView getWebView() {
        return webView;
    }

    public void setListener(TabEventListener listener) {
        // Both clients share one listener. The chrome client reports title, progress, icon and
        // window events, and the page client reports page start, finish, errors and url overrides.
        chromeClient.setListener(listener);
        webClient.setListener(listener);
    }

    @Override
    public void loadUrl(String url) {
        loadPage(url, (byte) 101, true);
    }

    @Override
    public void loadUrlWithHeaders(String url, FormBody postBody) {
    }

    /**
     * The normalized url becomes both the current and the requested url before loading, so
     * getUrl reports it until the view has its own. The proxy config is reloaded on every
     * call.
     */
    public void loadPage(String url, byte titleStyle, boolean inNewTab) {
        String domain = UrlUtils.normalizeUrl(url);
        currentUrl = domain;
        requestedUrl = domain;
        ProxyConfig.init();

        if (ProxyConfig.useProxy) {
            webView.setHttpAuthUsernamePassword(ProxyConfig.proxyHost, null, null, null);
        } else {
            webView.setHttpAuthUsernamePassword(null, null, null, null);
        }
        Map headers = createHeaders(domain);
        // From SDK 8, loadUrl(String, Map) is found by reflection and given the header map, and
        // any exception is swallowed. Only the older path calls applyUserAgentFor, so the
        // host-specific user agent applies there alone.
        if (BrowserEngine.getSdkVersion() >= 8) {
            try {
                Method loadUrl = webView.getClass().getMethod("loadUrl", new Class[]{String.class, java.util.Map.class});
                loadUrl.setAccessible(true);
                loadUrl.invoke(webView, domain, headers);
            } catch (Exception e) {
            }
        } else {
            applyUserAgentFor(webView, domain);
            webView.loadUrl(domain);
        }
    }


    @Override
    public void setTitleStyle(String url, byte titleStyle) {
        loadPage(url, titleStyle, true);
    }

    public void setZoomControlsVisible(boolean isVisible) {
        webView.setZoomControlsVisible(isVisible);
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return webView.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        return webView.pageUp(top);
    }

    public int getViewHeight() {
        int h = webView.getHeight();
        // Before layout the view reports 0, so the screen size is used instead. An unlaid view on
        // an 800-pixel-high screen yields 800.
        if (h == 0) {
            h = FontMeasurer.getScreenHeight();
        }
        return h;
    }

    public int getViewWidth() {
        int w = webView.getWidth();
        if (w == 0) {
            w = FontMeasurer.getScreenWidth();
        }
        return w;
    }

    /**
     * A view whose width or height is still 0 is laid out at the size getViewWidth and
     * getViewHeight report, so a tab that was never shown still has a size when captureThumbnail
     * draws it.
     */
    public void ensureLaidOut() {
        if (webView.getWidth() == 0 || webView.getHeight() == 0)
            webView.layout(0, 0, getViewWidth(), getViewHeight());
    }

    @Override
    public Bitmap captureThumbnail(int width, int height) {
        ensureLaidOut();
        Bitmap bmp = null;
        try {
            Picture picture = webView.capturePicture();
            if (picture == null) {
                bmp = null;
            } else {
                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                float viewRatio = width / (float) height;
                float pictureRatio = picture.getWidth() / (float) picture.getHeight();
                // A portrait thumbnail of a landscape picture scales by height, and every other
                // case scales by width. For a 100x150 thumbnail (ratio 0.67) of a 980x600 picture
                // in a view 900 high, the scale is 150/900 ≈ 0.167. For a 200x100 thumbnail in a
                // view 480 wide, it is 200/480 ≈ 0.417.
                float scale = (viewRatio < 1.f) && (pictureRatio > 1.f)
                        ? (height / (float) getViewHeight())
                        : (width / (float) getViewWidth());
                Canvas canvas = new Canvas(bmp);
                canvas.scale(scale, scale);
                TypedValue a = new TypedValue();
                context.getTheme().resolveAttribute(
                        R.attr.mtt_browser_bg, a, true);
                canvas.drawColor(context.getResources().getColor(a.resourceId));
                picture.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            BrowserEngine.getInstance().freeMemory(0);
            bmp = null;
        }
        return bmp;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        // The view's own url wins once it has one. Before that, the url that loadPage set is
        // returned.
        return url == null ? currentUrl : url;
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    public void destroyView() {
        // The settings are detached while the view can still return them. clearCache(true) also
        // removes the cache files on disk.
        BrowserSettings.getInstance().detachSettings(webView.getSettings());
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * The menu of a long-pressed link (open, open in the background, copy its address, copy its
     * title) or image (the same without the title); false for anything else.
     */
    public boolean showLinkMenu(WebView.HitTestResult hit) {
        // A null hit counts as unknown and shows no menu.
        int type = hit == null ? WebView.HitTestResult.UNKNOWN_TYPE : hit.getType();
        boolean link = type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        if (!link && type != WebView.HitTestResult.IMAGE_TYPE)
            return false;
        MttCenterPopMenu menu = MttCenterPopMenu.create(context, MttCenterPopMenu.TYPE_LINK);
        // The listener learns whether the target is a link, and the last addItem argument, 0 to 3,
        // identifies the picked item.
        LinkMenuListener listener = new LinkMenuListener(this, link);
        menu.addItem(R.drawable.center_pop_menu_open, R.string.open, listener, 0);
        menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, listener, 1);
        menu.addItem(R.drawable.center_pop_menu_copy_link, R.string.center_pop_menu_copy_link, listener, 2);
        if (link)
            menu.addItem(R.drawable.center_pop_menu_copy_word, R.string.center_pop_menu_copy_word, listener, 3);
        menu.show();
        return true;
    }

    public void setCurrentUrl(String url) {
        // A null url keeps the previous value, so the fallback in getUrl is never lost.
        if (url != null)
            currentUrl = url;
    }
}
